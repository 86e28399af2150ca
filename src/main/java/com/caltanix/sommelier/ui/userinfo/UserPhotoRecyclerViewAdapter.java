/*
 * Grid adapter for a list of photo paths, sized for four square cells per row. In edit mode the
 * last item is an add cell. Tapping it posts an AddPhotoEvent unless maxCount photos are already
 * present, and every other cell shows a delete button. Tapping a photo opens ImageActivity with
 * the whole list, the tapped position and whether editing is on.
 */
package com.caltanix.sommelier.ui.userinfo;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.biz.app.base.BaseRecyclerViewAdapter;
import com.biz.app.base.BaseViewHolder;
import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.Utils;
import com.biz.app.widget.CustomDraweeView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.AddPhotoEvent;
import com.caltanix.sommelier.ui.ImageActivity;

import de.greenrobot.event.EventBus;

public class UserPhotoRecyclerViewAdapter extends BaseRecyclerViewAdapter {
    private boolean editable;
    private final int itemSize;
    private Context context;
    private int maxCount;

    public UserPhotoRecyclerViewAdapter(Context context, boolean editable, int maxCount) {
        super(context);
        this.context = context;
        this.editable = editable;
        DisplayMetrics displayMetrics = Utils.getDisplayMetrics(context);
        int width = displayMetrics.widthPixels;
        // Fixed at construction. Example: a 1080px-wide screen where 50dp is 150px gives (1080 -
        // 150) / 4 = 232px per side.
        itemSize = (width - Utils.dip2px(50.0F)) / 4;
        this.maxCount = maxCount;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public UserPhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_user_photo, parent, false);
        return new UserPhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        UserPhotoViewHolder viewHolder = (UserPhotoViewHolder) holder;
        // String.valueOf turns a null item into the text "null" instead of failing.
        String path = String.valueOf(getItem(position));
        // Fresh square params on every bind, so a recycled view always gets the size computed in
        // the constructor.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize, itemSize);
        viewHolder.mIvPhoto.setLayoutParams(params);
        // the position at the tap: a delete shifts the cells after it without binding them again
        viewHolder.mIvPhoto.setOnClickListener(v -> onPhotoClick(viewHolder.getAdapterPosition(), v));
        // Delete hands removeItem the path captured at bind time, not a position.
        viewHolder.btnDeletePhoto.setOnClickListener(v -> onDeleteClick(path, v));
        if (editable) {
            // the last cell in edit mode is the "add photo" button
            if (position == getItemCount() - 1) {
                viewHolder.btnDeletePhoto.setVisibility(View.GONE);
                LoadImageUtil.Builder().load(R.mipmap.icon_add).drawable().build().displayImage(viewHolder.mIvPhoto);
            } else {
                // Visibility is set in every branch because a recycled holder keeps its previous
                // state.
                viewHolder.btnDeletePhoto.setVisibility(View.VISIBLE);
                LoadImageUtil.Builder().load(path).defaultBack().http().build().displayImage(viewHolder.mIvPhoto);
            }
        } else {
            viewHolder.btnDeletePhoto.setVisibility(View.GONE);
            LoadImageUtil.Builder().load(path).defaultBack().http().build().displayImage(viewHolder.mIvPhoto);
        }
    }

    class UserPhotoViewHolder extends BaseViewHolder {
        @Bind(R.id.iv_photo)
        CustomDraweeView mIvPhoto;
        @Bind(R.id.btn_delete_photo)
        ImageButton btnDeletePhoto;

        public UserPhotoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void onPhotoClick(int position, View view) {
        if (editable) {
            if (position == getItemCount() - 1) {
                // getItemCount() - 1 is the photo count without the add cell. With maxCount 9 and
                // 10 items, 9 >= 9 shows the limit toast.
                if (getItemCount() - 1 >= maxCount) {
                    Toast.makeText(context, context.getResources().getString(R.string.text_max_upload_num),
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Nothing here opens a picker; a subscriber such as
                    // UserPhotosActivity.onEventMainThread shows the photo popup.
                    EventBus.getDefault().post(new AddPhotoEvent());
                }
            } else {
                Intent intent = new Intent(getActivity(), ImageActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("image_list", mList);
                intent.putExtra("add", true);
                context.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(getActivity(), ImageActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("image_list", mList);
            intent.putExtra("add", false);
            context.startActivity(intent);
        }
    }

    public void onDeleteClick(String path, View v) {
        removeItem(path);
    }
}
