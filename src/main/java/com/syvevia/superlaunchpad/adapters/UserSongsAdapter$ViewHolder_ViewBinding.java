/*
 * Wires the title, artist, cover image and play button of a song row into
 * UserSongsAdapter.ViewHolder by view id, throwing if a view is missing or of the wrong type, and
 * nulls those fields again in unbind.
 */
package com.syvevia.superlaunchpad.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.syvevia.superlaunchpad.R;

public class UserSongsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserSongsAdapter.ViewHolder target;

  public UserSongsAdapter$ViewHolder_ViewBinding(UserSongsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.artist = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.artist, "field 'artist'", TextView.class);
    target.img = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.list_image, "field 'img'", ImageView.class);
    target.play = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.play_song, "field 'play'", ImageButton.class);
  }

  @Override
  public void unbind() {
    UserSongsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind on this binding throw instead of nulling
    // the fields twice.
    this.target = null;

    target.title = null;
    target.artist = null;
    target.img = null;
    target.play = null;
  }
}
