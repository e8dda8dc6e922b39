/*
 * Looks up eight views in the source by id and assigns them to YouFragemnt, each cast to its
 * declared type. It attaches click listeners to tv_fenhon, tv_commit and umcomk that forward to
 * onViewClicked, and reset nulls the same eight fields.
 */
package com.garnozo.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garnozo.R;
import com.garnozo.utils.AutoHorizontalScrollTextView;
import com.garnozo.utils.MyScrollView;
import com.garnozo.utils.SwipeRefreshLayoutCompat;

public class YouFragemnt$$ViewInjector {
  /**
   * Lookups run in order and each must succeed, so the first id absent from the source stops
   * injection with the later fields still unset.
   */
  public static void inject(ButterKnife.Finder finder, final com.garnozo.ui.fragment.YouFragemnt target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_younum, "field 'tvYounum'");
    target.tvYounum = (TextView) view;
    // The description text only names the field and method in the error raised if tv_fenhon is
    // missing.
    view = finder.findRequiredView(source, R.id.tv_fenhon, "field 'tvFenhon' and method 'onViewClicked'");
    target.tvFenhon = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          // All three listeners forward the clicked view, which lets onViewClicked branch on its
          // id.
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (MyScrollView) view;
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'swipeRefresh'");
    target.swipeRefresh = (SwipeRefreshLayoutCompat) view;
    view = finder.findRequiredView(source, R.id.umcomk, "field 'umcomk' and method 'onViewClicked'");
    target.umcomk = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_context1, "field 'tvContext1'");
    // This cast requires the tv_context1 view in the layout to be an AutoHorizontalScrollTextView
    // or a subclass of it.
    target.tvContext1 = (AutoHorizontalScrollTextView) view;
    view = finder.findRequiredView(source, R.id.tv_peishu, "field 'tvPeishu'");
    target.tvPeishu = (TextView) view;
  }

  /**
   * Called through ButterKnife.reset from onDestroyView. Only the fragment's references are
   * dropped; the listeners stay on the views.
   */
  public static void reset(com.garnozo.ui.fragment.YouFragemnt target) {
    target.tvYounum = null;
    target.tvFenhon = null;
    target.tvCommit = null;
    target.scrollView = null;
    target.swipeRefresh = null;
    target.umcomk = null;
    target.tvContext1 = null;
    target.tvPeishu = null;
  }
}
