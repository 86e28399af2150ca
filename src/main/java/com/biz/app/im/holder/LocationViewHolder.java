/*
 * Shows a location message by reusing the image row to load its picture, then reads the address,
 * latitude and longitude string attributes. It displays the address and opens a map screen with
 * those values on tap. setPictureLayout is overridden as empty, so the image keeps its layout size
 * instead of being sized by aspect ratio.
 */
package com.biz.app.im.holder;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.biz.app.R;
import com.biz.app.im.entity.LocationEntity;
import com.biz.app.map.LocationMapFragment;
import com.biz.app.map.MapActivity;
import com.biz.app.util.Utils;
import com.biz.app.widget.CustomDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.hyphenate.chat.EMMessage;

public class LocationViewHolder extends ImageViewHolder {

    TextView addressText;

    public LocationViewHolder(View view, int mType) {
        super(view, mType);

        this.mType = mType;

        addressText = (TextView) getView(R.id.text_address);
    }

    @Override
    public void handleMessage(EMMessage message) {
        super.handleMessage(message);

        // A missing attribute yields an empty string, which is then passed to Utils.getDouble.
        String address = message.getStringAttribute("geoLocation", "");
        String latitude = message.getStringAttribute("latitude", "");
        String longitude = message.getStringAttribute("longitude", "");

        addressText.setText(address);

        // Replaces the image-viewer listener set by ImageViewHolder's constructor; the lambda
        // captures this bind's values, so each rebind installs a fresh listener.
        imageView.setOnClickListener((v) -> {
            LocationEntity locationEntity = new LocationEntity();
            locationEntity.name = address;
            locationEntity.lat = Utils.getDouble(latitude);
            locationEntity.lon = Utils.getDouble(longitude);
            Intent locationIntent = new Intent(activity, MapActivity.class);
            locationIntent.putExtra("KEY_FRAGMENT", LocationMapFragment.class);
            locationIntent.putExtra("KEY_LOCATION", locationEntity);
            activity.startActivity(locationIntent);
        });
    }

    @Override
    protected void setPictureLayout(ImageInfo imageInfo, CustomDraweeView imageView, EMMessage message) {
    }
}
