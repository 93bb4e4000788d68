/*
 * RecyclerView adapter that shows community kits as rows with name, title, subtitle, download
 * count and a gradient background. It marks a row as downloaded when the kit's folder exists on
 * disk, and shows a line on the row of the currently selected kit. Binding the last row posts a
 * page request on the default EventBus. Tapping a row passes its kit to the listener set through
 * setKitClickListener. The adapter holds the list by reference and never notifies itself, so
 * whoever edits the list must signal the change.
 */
package com.syvevia.superlaunchpad.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.event.community.PageRequestEvent;
import com.syvevia.superlaunchpad.kitcreation.KitStorage;
import com.syvevia.superlaunchpad.analytics.Analytics;
import com.syvevia.superlaunchpad.launchpad.Launchpad;
import com.syvevia.superlaunchpad.model.CommunityKit;

import java.io.File;
import java.util.List;

public class CommunityKitsAdapter extends RecyclerView.Adapter<CommunityKitsAdapter.ViewHolder> {

    private final List<CommunityKit> kits;
    /**
     * Must be set before rows are tapped, because onClick calls it directly.
     */
    public OnKitClickListener kitClickListener;
    private Context context;

    public CommunityKitsAdapter(Context context, List<CommunityKit> kits) {
        this.kits = kits;
        this.context = context;
    }

    @Override
    public CommunityKitsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community, parent, false);
        return new CommunityKitsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CommunityKitsAdapter.ViewHolder holder, int position) {
        holder.kit = kits.get(position);

        // Reaching the last item requests the next page
        if(position == kits.size()-1){
            // The event carries position+1, which equals the current list size; for example,
            // binding row 19 of 20 posts 20. Binding the last row again, for instance after
            // scrolling back, posts the request again.
            org.greenrobot.eventbus.EventBus.getDefault().post(new PageRequestEvent(position+1));
        }

        holder.tvKitname.setText(holder.kit.getName());
        holder.tvTitle.setText(holder.kit.getTitle());
        holder.tvSubtitle.setText(holder.kit.getSubtitle());
        holder.tvDownloads.setText(String.valueOf(holder.kit.getDownloads()));
        try {
            // A color string parseColor cannot read throws IllegalArgumentException; it is caught,
            // and the row gets the layout's background instead of a recycled row's gradient.
            setGradientBackground(holder.bgGradient, holder.kit.getGradientStartColor(), holder.kit.getGradientEndColor());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            holder.bgGradient.setBackgroundResource(R.drawable.bg_kit_gradient);
        }

        // Download state is checked on disk at every bind. Both branches set all three views, so a
        // recycled holder does not keep the previous row's state.
        if(isKitDownloaded(holder.kit)){
            holder.rlNotDownloaded.setVisibility(View.GONE);
            holder.tvDownloads.setTextColor(context.getResources().getColor(R.color.warm_grey));
            holder.ivDownload.setImageResource(R.drawable.ic_download_small_grey);
        }else{
            holder.rlNotDownloaded.setVisibility(View.VISIBLE);
            holder.tvDownloads.setTextColor(context.getResources().getColor(R.color.white));
            holder.ivDownload.setImageResource(R.drawable.ic_download_small_white);
        }

        if(isKitSelected(holder.kit)){
            holder.ivSelectedKit.setVisibility(View.VISIBLE);
        }else{
            holder.ivSelectedKit.setVisibility(View.GONE);
        }
    }

    private void setGradientBackground(View bgGradient, String gradientColor1, String gradientColor2) throws IllegalArgumentException{

        // A new drawable is built at every bind, running top to bottom from the start color to the
        // end color. Its 8dp corners are converted to pixels for the screen density; for example,
        // 8dp becomes 24px at density 3.
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] { Color.parseColor(gradientColor1), Color.parseColor(gradientColor2)});

        gradient.setCornerRadius(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8f, context.getResources().getDisplayMetrics()));
        gradient.setGradientCenter(0f, 0f);
        gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        bgGradient.setBackground(gradient);
    }

    private boolean isKitDownloaded(CommunityKit kit) {
        // A kit counts as downloaded when a file or folder named by its ID exists under
        // KitStorage.kitsDirPath.
        return new File(KitStorage.kitsDirPath+"/"+ kit.getId()).exists();
    }

    private boolean isKitSelected(CommunityKit kit) {
        // Fills the shared static Launchpad.currentKitId from Analytics the first time it is null.
        // Later binds reuse that value until other code changes it.
        if(Launchpad.currentKitId == null){
            Launchpad.currentKitId = Analytics.getInstance().getSelectedKitId(context);
        }
        return Launchpad.currentKitId.equals(kit.getId());
    }

    @Override
    public int getItemCount() {
        return kits.size();
    }

    public void setKitClickListener(OnKitClickListener listener) {
        kitClickListener = listener;
    }

    public interface OnKitClickListener {
        void onKitClick(CommunityKit kit);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_kitname)
        TextView tvKitname;
        @BindView(R.id.tv_ins_by)
        TextView tvInsby;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_subtitle)
        TextView tvSubtitle;
        CommunityKit kit;
        @BindView(R.id.iv_gradient)
        ImageView bgGradient;
        @BindView(R.id.iv_download)
        ImageView ivDownload;
        @BindView(R.id.tv_downloads)
        TextView tvDownloads;
        @BindView(R.id.iv_kit_selection_line)
        ImageView ivSelectedKit;
        @BindView(R.id.rl_notDownloaded)
        RelativeLayout rlNotDownloaded;
        View rootView;

        ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            // ButterKnife.bind fills the @BindView fields through the generated binding class
            // before the click listener is attached.
            ButterKnife.bind(this, itemView);
            rootView.setOnClickListener(this);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + tvKitname.getText() + "'";
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // getAdapterPosition() returns -1 (NO_POSITION) when the holder has no current adapter
            // position, for example while it is being removed. Such taps are ignored.
            if (position >= 0) {
                kitClickListener.onKitClick(kits.get(position));
            }
        }
    }
}
