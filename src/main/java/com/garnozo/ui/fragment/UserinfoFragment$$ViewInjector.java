/*
 * Binds the user-info fragment's layout views into its fields and wires their clicks. `inject`
 * looks up each id in `source`, casts it to the field's type and stores it on the target. For the
 * clickable ids it also attaches a listener that forwards to the target's single `onViewClicked`,
 * which then switches on the view id. `reset` only nulls the fields again, so `inject` must run
 * again before the fields are used after a reset.
 */
package com.garnozo.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garnozo.R;
import com.garnozo.tool.RoundAngleImageView;

public class UserinfoFragment$$ViewInjector {
  /**
   * `findRequiredView` fails with the given description text when the id is absent from `source`,
   * so a layout missing any of these ids stops injection at that view. Earlier fields keep their
   * values; later ones stay unset.
   */
  public static void inject(ButterKnife.Finder finder, final UserinfoFragment target, Object source) {
    View view;
    // `tvName` and `tvId` only get the view reference, with no listener, because they are
    // display-only text.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_id, "field 'tvId'");
    target.tvId = (TextView) view;
    // Each listener is a separate anonymous class that captures the final `target` and passes the
    // clicked view through. The receiver therefore sees `v.getId()` equal to the id looked up just
    // above, which is what its switch relies on.
    view = finder.findRequiredView(source, R.id.ll_llbt1, "field 'llLlbt1' and method 'onViewClicked'");
    target.llLlbt1 = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_llbt2, "field 'llLlbt2' and method 'onViewClicked'");
    target.llLlbt2 = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_ll3, "field 'llLl3' and method 'onViewClicked'");
    target.llLl3 = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.user_im, "field 'userIm' and method 'onViewClicked'");
    // The cast must match the declared field type in the fragment; a layout element of another
    // class at this id fails here with a `ClassCastException`.
    target.userIm = (RoundAngleImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.user_shiming, "field 'userShiming' and method 'onViewClicked'");
    target.userShiming = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.user_forget, "field 'userForget' and method 'onViewClicked'");
    target.userForget = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.user_phone, "field 'userPhone' and method 'onViewClicked'");
    target.userPhone = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.user_ysi, "field 'userYsi' and method 'onViewClicked'");
    target.userYsi = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.user_qchu, "field 'userQchu' and method 'onViewClicked'");
    target.userQchu = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.user_ver, "field 'userVer' and method 'onViewClicked'");
    target.userVer = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.user_tologin, "field 'userTologin' and method 'onViewClicked'");
    target.userTologin = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    // `renmpool` and `renmpoo2` get no listener, matching their absence from the fragment's
    // `@OnClick` id list. Of the seventeen views bound here, thirteen forward clicks.
    view = finder.findRequiredView(source, R.id.renmpool, "field 'renmpool'");
    target.renmpool = (TextView) view;
    view = finder.findRequiredView(source, R.id.renmpoo2, "field 'renmpoo2'");
    target.renmpoo2 = (TextView) view;
    // `user_youla` and `user_fkui` come after the display-only labels, but order does not matter
    // for correctness. Each lookup is independent and only writes its own field.
    view = finder.findRequiredView(source, R.id.user_youla, "field 'userYoula' and method 'onViewClicked'");
    target.userYoula = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.user_fkui, "field 'userFkui' and method 'onViewClicked'");
    target.userFkui = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
  }

  /**
   * Nulls all seventeen bound fields so the target no longer holds view references. Listeners
   * already set on those views are left in place; they are only reached while the views themselves
   * are still alive.
   */
  public static void reset(UserinfoFragment target) {
    target.tvName = null;
    target.tvId = null;
    target.llLlbt1 = null;
    target.llLlbt2 = null;
    target.llLl3 = null;
    target.userIm = null;
    target.userShiming = null;
    target.userForget = null;
    target.userPhone = null;
    target.userYsi = null;
    target.userQchu = null;
    target.userVer = null;
    target.userTologin = null;
    target.renmpool = null;
    target.renmpoo2 = null;
    target.userYoula = null;
    target.userFkui = null;
  }
}
