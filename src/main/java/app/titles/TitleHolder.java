package app.titles;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.pacificmags.digital.diabeticliving.R;

/** The title row of a list item: its text, a status icon before it and an action icon after it. */
public final class TitleHolder {
    public final TextView title;
    public final ImageView statusIcon;
    public final ImageView actionIcon;

    public TitleHolder(View itemView) {
        title = itemView.findViewById(R.id.title);
        statusIcon = itemView.findViewById(R.id.status_icon);
        actionIcon = itemView.findViewById(R.id.action_icon);
    }
}
