/*
 * Binds a YoukapdAdater.ViewHolder's five view fields to views looked up by id in the given source
 * through the ButterKnife finder; reset clears the same fields so the holder stops referencing
 * those views.
 */
package com.garnozo.ui.activity.Adater;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garnozo.R;

public class YoukapdAdater$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final YoukapdAdater.ViewHolder target, Object source) {
    // findRequiredView fails if the id is absent from the source, and the message string names the
    // field for that failure.
    target.imyoul = (ImageView) finder.findRequiredView(source, R.id.imyoul, "field 'imyoul'");
    target.tvCatname = (TextView) finder.findRequiredView(source, R.id.tv_catname, "field 'tvCatname'");
    target.youkano = (TextView) finder.findRequiredView(source, R.id.youkano, "field 'youkano'");
    target.youkanoname = (TextView) finder.findRequiredView(source, R.id.youkanoname, "field 'youkanoname'");
    target.rlBooton = (RelativeLayout) finder.findRequiredView(source, R.id.rl_booton, "field 'rlBooton'");
  }

  public static void reset(YoukapdAdater.ViewHolder target) {
    target.imyoul = null;
    target.tvCatname = null;
    target.youkano = null;
    target.youkanoname = null;
    target.rlBooton = null;
  }
}
