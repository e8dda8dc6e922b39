// Stand-in for ShareSDK's Platform (not served by any registry here): a sharing target, named by
// getName(), and the ShareParams a share to it carries. No network and no SDK behind it.
package cn.sharesdk.framework;

public abstract class Platform {

    /** Action code reported to PlatformActionListener for a share. */
    public static final int ACTION_SHARE = 9;

    public abstract String getName();

    /** Content of one share. */
    public static class ShareParams {
        private String text;
        private String title;
        private String titleUrl;
        private String imageUrl;

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
