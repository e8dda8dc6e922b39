/*
 * Binds HomeFragment's seven view fields from a source view through ButterKnife's Finder, and
 * sends clicks on three of those views to the fragment's single onViewClicked handler. The
 * fragment's code reads fields such as tvShouqu only after they have been bound here. reset nulls
 * the same fields again when the views are released.
 */
package com.garnozo.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garnozo.R;
import com.garnozo.utils.MyScrollView;
import com.garnozo.utils.SwipeRefreshLayoutCompat;

public class HomeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomeFragment target, Object source) {
    target.tvYounum = (TextView) finder.findRequiredView(source, R.id.tv_younum, "field 'tvYounum'");
    View view;
    // findRequiredView fails with ButterKnife's error if the id is absent, and the quoted text is
    // used in that message; view is reused for each clickable field so its listener can be
    // attached after the cast.
    view = finder.findRequiredView(source, R.id.tv_shouqu, "field 'tvShouqu' and method 'onViewClicked'");
    target.tvShouqu = (TextView) view;
    // Each listener captures the final target, so clicks on tv_shouqu, tv_commit and umcomk all
    // reach one method that tells them apart by view id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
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
    target.scrollView = (MyScrollView) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.swipeRefresh = (SwipeRefreshLayoutCompat) finder.findRequiredView(source, R.id.swipeRefresh, "field 'swipeRefresh'");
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
    target.tvShoyi = (TextView) finder.findRequiredView(source, R.id.tv_shoyi, "field 'tvShoyi'");
  }

  /**
   * Clears every field that inject assigned; the click listeners stay attached to the views
   * themselves.
   */
  public static void reset(HomeFragment target) {
    target.tvYounum = null;
    target.tvShouqu = null;
    target.tvCommit = null;
    target.scrollView = null;
    target.swipeRefresh = null;
    target.umcomk = null;
    target.tvShoyi = null;
  }
}
