/*
 * Binds a chat bubble that shows a card for a product, an order or a news article, built from the
 * JSON "msgtype" attribute on the message. handleMessage runs the base binding and then
 * setExtMessageTypeContent, which fills the image, title, price or description, rating and type
 * label, and stores a link URL as the bubble's tag. The click listener reads that tag only when
 * the bubble is tapped, so it opens the URL of the message most recently bound to this holder. The
 * running app's package name decides which web view activity is loaded by class name, and in one
 * package messages this user sent ignore taps.
 */
package com.biz.app.im.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.biz.app.R;
import com.biz.app.base.BaseActivity;
import com.biz.app.im.entity.ArticlesBean;
import com.biz.app.im.entity.MessageType;
import com.biz.app.util.DrawableHelper;
import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.Utils;
import com.biz.app.widget.CustomDraweeView;
import com.biz.app.widget.CustomerRatingBar;
import com.biz.http.util.GsonUtil;
import com.hyphenate.chat.EMMessage;

public class ProductViewHolder extends BaseChatViewHolder {


    protected CustomDraweeView image;
    protected TextView title;
    protected TextView desc;
    protected TextView type;
    protected CustomerRatingBar ratingBar;
    protected TextView rating;

    /**
     * Matched with contains against the running app's package name to choose the click behaviour
     * and the web view class.
     */
    public static final String COM_CALTANIX_APP = "com.caltanix.app";
    public static final String COM_CALTANIX_SOMMELIER = "com.caltanix.sommelier";


    /**
     * Looks up the card's views once. The rating widgets are made visible and the base class's
     * progress bar and percentage view are hidden for every card.
     */
    public ProductViewHolder(View convertView, int type) {
        super(convertView);
        this.mType = type;
        image = (CustomDraweeView) getView(R.id.image);
        this.type = (TextView) getView(R.id.type);
        ratingBar = (CustomerRatingBar) getView(R.id.ratingbar);
        rating = (TextView) getView(R.id.ratingText);
        ratingBar.setVisibility(View.VISIBLE);
        rating.setVisibility(View.VISIBLE);
        // Puts a stroked shape drawable, built from two colour resources, over the image.
        image.setOverlay(DrawableHelper.createShapeStrokeDrawable(R.color.color_transparent, R.color.color_e7e7e7, 1, 0));
        title = (TextView) getView(R.id.title);
        desc = (TextView) getView(R.id.desc);
        progressBar.setVisibility(View.GONE);
        percentageView.setVisibility(View.GONE);
    }


    @Override
    public void handleMessage(final EMMessage message) {
        // The card content is set after the base and text binding, so the tag it sets is the one
        // the listener below reads.
        super.handleMessage(message);
        handleTextMessage(message);
        setExtMessageTypeContent(message);

        // A new listener replaces the old one on each bind. It uses the captured message only for
        // its direction; the URL comes from the tag at tap time.
        bubbleView.setOnClickListener(v -> {
            String url = (String) v.getTag();

            com.biz.app.base.BaseActivity mBaseActivity = (BaseActivity) activity;

            // In the COM_CALTANIX_SOMMELIER package, a message this user sent ignores taps even
            // when it has a URL.
            if (message.direct().equals(EMMessage.Direct.SEND) && !TextUtils.isEmpty(url) && activity.getPackageName().contains(COM_CALTANIX_SOMMELIER)) {
                return;
            }

            // Received messages in that package open the URL in a web view activity looked up by
            // name. If the class is missing, the error is printed and the tap does nothing. The
            // return keeps the fallback below from running.
            if (message.direct().equals(EMMessage.Direct.RECEIVE) && !TextUtils.isEmpty(url) && activity.getPackageName().contains(COM_CALTANIX_SOMMELIER)) {
                try {
                    mBaseActivity.startUrl(url, Class.forName("com.caltanix.sommelier.ui.webview.WebViewActivity_"));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                return;
            }
            // Otherwise, in a package containing COM_CALTANIX_APP, a message in either direction
            // opens the URL. A null or empty tag, or any other package, leaves the tap with no
            // effect.
            if (!TextUtils.isEmpty(url) && activity.getPackageName().contains(COM_CALTANIX_APP)) {

                try {
                    mBaseActivity.startUrl(url, Class.forName("com.caltanix.app.ui.webview.WebViewActivity"));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * A missing attribute is read as "". Only one branch runs, checked in the order track, then
     * order, then news. Views a branch does not set keep the values from an earlier message bound
     * to this recycled holder.
     */
    public void setExtMessageTypeContent(EMMessage message) {
        MessageType mMessageType = GsonUtil.fromJson(message.getStringAttribute("msgtype", ""), MessageType.class);
        if (mMessageType != null && mMessageType.track != null) {

            // The star value is divided by 10 for both the text and the bar. A star of 45 shows as
            // 4.5 followed by the rating_fen string.
            rating.setText((Utils.getFloat(mMessageType.track.star) / 10) + activity.getString(R.string.rating_fen));
            ratingBar.setStar(Utils.getFloat(mMessageType.track.star) / 10);

            title.setText(mMessageType.track.title);
            desc.setText(mMessageType.track.price);
            // The track URL is the default click target; the banquet case below may replace it.
            bubbleView.setTag(mMessageType.track.url);
            LoadImageUtil.Builder().load(mMessageType.track.img_url)
                    .defaultBack().build()
                    .imageOptions(R.color.color_divider).displayImage(image);

            // The switch needs a non-null msg_type. An unmatched value leaves the type label as it
            // was.
            switch (mMessageType.track.msg_type) {

                case "course":
                    type.setText(R.string.text_message_course);
                    break;
                case "shopStore":
                    type.setText(R.string.text_message_shopstore);
                    // Store cards show the price with a per-person suffix, replacing the plain
                    // price set above.
                    desc.setText(mMessageType.track.price + "/人均");
                    break;
                case "sommelier":
                    type.setText(R.string.text_message_sommlier);
                    break;
                case "wine":
                    type.setText(R.string.text_message_wine);
                    break;
                case "banquet":
                    type.setText(R.string.text_message_party);
                    // Banquets link to web_url, passed through the image loader's URL builder,
                    // instead of track.url. A null or empty web_url clears the tag, so taps do
                    // nothing.
                    String web_url = mMessageType.track.web_url;
                    if (web_url != null && !"".equals(web_url)) {
                        String imageLoadUrl = LoadImageUtil.Builder().load(web_url).defaultBack().getImageLoadUrl();
                        bubbleView.setTag(imageLoadUrl);
                    } else {
                        bubbleView.setTag("");
                    }
                    break;
            }

        } else if (mMessageType != null && mMessageType.order != null) {


            // Order cards leave the rating text and bar unchanged from an earlier bind.
            title.setText(mMessageType.order.title);
            desc.setText(mMessageType.order.price);
            bubbleView.setTag(mMessageType.order.url);
            LoadImageUtil.Builder().load(mMessageType.order.img_url)
                    .defaultBack().build()
                    .imageOptions(R.color.color_divider).displayImage(image);

            switch (mMessageType.order.order_type) {

                case "course":
                    type.setText(R.string.text_message_course_order);
                    break;
                case "shopStore":
                    type.setText(R.string.text_message_shopstore_order);
                    break;
                case "sommelier":
                    type.setText(R.string.text_message_sommelier_order);
                    break;
                case "wine":
                    type.setText(R.string.text_message_wine_order);
                    break;
                case "banquet":
                    type.setText(R.string.text_message_party_order);
                    break;
            }

        } else if (mMessageType != null && mMessageType.news != null) {
            // Only the first article is shown, so the articles list must hold at least one entry.
            ArticlesBean articlesBean = mMessageType.news.articles.get(0);
            title.setText(articlesBean.title);
            desc.setText(articlesBean.description);

            LoadImageUtil.Builder().load(articlesBean.img_url)
                    .defaultBack().build()
                    .imageOptions(R.color.color_divider).displayImage(image);
            bubbleView.setTag(articlesBean.url);
            // Non-order articles show the article's star rating, divided by 10 as above. Order
            // articles instead show the track price with a currency sign, or an empty description
            // when there is no track.
            if (!articlesBean.msg_type.equalsIgnoreCase("order")) {
                rating.setText((Utils.getFloat(articlesBean.star) / 10) + activity.getString(R.string.rating_fen));
                ratingBar.setStar(Utils.getFloat(articlesBean.star) / 10);
            } else {

                if (mMessageType.track != null) {
                    desc.setText("￥" + mMessageType.track.price);
                } else {
                    desc.setText("");
                }
            }


            // Order articles get their label from the nested switch on order_type, which uses the
            // same order label strings as the order branch above.
            switch (articlesBean.msg_type) {

                case "course":
                    type.setText(R.string.text_message_course);
                    break;
                case "shopStore":
                    type.setText(R.string.text_message_shopstore);
                    break;
                case "sommelier":
                    type.setText(R.string.text_message_sommlier);
                    break;
                case "wine":
                    type.setText(R.string.text_message_wine);
                    break;
                case "banquet":
                    type.setText(R.string.text_message_party);
                    break;
                case "order":
                    switch (articlesBean.order_type) {
                        case "course":
                            type.setText(R.string.text_message_course_order);
                            break;
                        case "shopStore":
                            type.setText(R.string.text_message_shopstore_order);
                            break;
                        case "sommelier":
                            type.setText(R.string.text_message_sommelier_order);
                            break;
                        case "wine":
                            type.setText(R.string.text_message_wine_order);
                            break;
                        case "banquet":
                            type.setText(R.string.text_message_party_order);
                            break;

                    }
                    break;


            }

        }

    }


    class OnPartyClickListener implements View.OnClickListener {
        String url;

        OnPartyClickListener(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Nothing is refreshed when the view is updated for this card.
     */
    @Override
    protected void onUpdateView() {
    }

}
