/*
 * Caches the child views of one chat list row so a recycled row can be refilled without repeated
 * view lookups; its package-private fields are filled in by the adapter after construction.
 */
package com.app.bizutil;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrara.base.fragment.VsChattingListFragment;

public class ChattingViewHolder
{
    ImageView avatarImage;
    TextView priceText;
    TextView nameText;
    TextView ageText;
    TextView labelText;
    TextView loveText;
    TextView timeText;
    final VsChattingListFragment fragment;
    LinearLayout priceLayout;
    LinearLayout loveLayout;

    ChattingViewHolder(VsChattingListFragment fragment)
    {
        super();
        this.fragment = fragment;
    }
}
