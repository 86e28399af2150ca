/*
 * Shows a product's overall score and its reviews as inflated rows, followed by a footer row that
 * opens the full comment list. Views are bound in onCreateView and released in onDestroyView, so
 * showComments must run between the two. showComments divides each stored score by ten for both
 * the rating bar and the label. It appends one row per review to linearComment, then appends the
 * footer and ties its clicks, through the hosting BaseActivity, to an action built with this
 * fragment, the entity and the type. onAllCommentsClicked forwards to openCommentList, which
 * starts CommentListActivity.
 */
package com.caltanix.sommelier.ui.product.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.Time;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.biz.app.base.BaseActivity;
import com.biz.app.base.BaseFragment;
import com.biz.app.util.Utils;
import com.biz.app.widget.CustomDraweeView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.ProductInfo;
import com.caltanix.sommelier.ui.product.CommentListActivity;
import com.caltanix.sommelier.utils.RxUtil;
import com.caltanix.sommelier.view.CustomerRatingBar;

import unnamed.CommentItemAction;

public class ProductCommentFragment extends BaseFragment  {
    @Bind(R.id.ratingbar_total)
    CustomerRatingBar mRatingbarTotal;
    @Bind(R.id.txt_score_total)
    TextView mTxtScoreTotal;
    @Bind(R.id.linear_comment)
    LinearLayout linearComment;

    /**
     * The arguments bundle stays empty; all content arrives later through showComments.
     */
    public static ProductCommentFragment newInstance() {
        Bundle bundle = new Bundle();
        ProductCommentFragment fragment = new ProductCommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.product_comment_fragment, container,false);
        ButterKnife.bind(this,rootview);
        return rootview;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * A null entity leaves every view untouched. The type is carried through to openCommentList,
     * where it chooses the list endpoint.
     */
    public void showComments(final ProductInfo.ItemsEntity itemsEntity,final int type){
        if(itemsEntity != null){
            //总评分
            mRatingbarTotal.setStar(itemsEntity.score / 10f);
            // Scores are stored at ten times the star value, so a score of 45 shows 4.5 stars and
            // the text 4.5.
            mTxtScoreTotal.setText(String.valueOf(itemsEntity.score / 10f));

            // This early return also skips the footer, so a product with no reviews gets no link
            // to the full list.
            if(itemsEntity.reviewItems == null || itemsEntity.reviewItems.size() == 0){
                return;
            }

            // Rows are appended, not replaced, so a second call adds a second set of rows and a
            // second footer.
            for(int i = 0 ; i < itemsEntity.reviewItems.size() ; i++){
                final ProductInfo.ReviewItem item = itemsEntity.reviewItems.get(i);

                // The row is inflated with a null parent, so its root layout parameters from XML
                // are not applied against linearComment.
                View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.comment_layout,null, false);
                CustomDraweeView imgAvatar = (CustomDraweeView) convertView.findViewById(R.id.avatar);
                TextView txtUserName = (TextView) convertView.findViewById(R.id.txt_username);
                TextView txtDate = (TextView) convertView.findViewById(R.id.txt_date);
                CustomerRatingBar ratingScore = (CustomerRatingBar) convertView.findViewById(R.id.ratingbar_score);
                TextView txtScore = (TextView) convertView.findViewById(R.id.txt_score);
                TextView txtContent = (TextView) convertView.findViewById(R.id.txt_content);

                txtUserName.setText(item.memberName);
                Time time = new Time();
                // Time.set(long) treats createTime as milliseconds since the epoch and formats it
                // in the device's default time zone.
                time.set(item.createTime);
                txtDate.setText(time.format("%Y-%m-%d %H:%M"));
                ratingScore.setStar(item.score / 10f);
                txtScore.setText(item.score / 10f + "分");

                // Null and empty content both fall back to the placeholder text.
                if(item.content == null || "".equals(item.content)){
                    txtContent.setText("用户没有评论");
                }else {
                    txtContent.setText(item.content);
                }

                // Passing getChildCount() as the index appends the row after every view already in
                // the layout.
                linearComment.addView(convertView, linearComment.getChildCount());
            }

            TextView textView = new TextView(getActivity());
            textView.setText("查看所有评论");
            textView.setTextColor(Color.parseColor("#ff9b9b9b"));
            textView.setBackgroundColor(Color.WHITE);
            textView.setTextSize(14);
            textView.setGravity(Gravity.CENTER);
            // The footer is 45dp tall, converted to pixels for the screen density.
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Utils.dip2px(getActivity(), 45)));
            linearComment.addView(textView, linearComment.getChildCount());

            ((BaseActivity)getActivity()).bindUi(RxUtil.click(textView), CommentItemAction.create(this,itemsEntity,type));
        }
    }

    /**
     * The id extra names the product. Type 1 sends the api_wine_comment_list string as the url
     * extra; any other type sends api_food_comment_list.
     */
    private void openCommentList(ProductInfo.ItemsEntity itemsEntity,int type,Object object){
        Intent intent = new Intent(getActivity(),CommentListActivity.class);
        intent.putExtra("id",itemsEntity.id);
        if(type == 1){
            intent.putExtra("url",getString(R.string.api_wine_comment_list));
        }else{
            intent.putExtra("url",getString(R.string.api_food_comment_list));
        }

        startActivity(intent);
    }

    // Entry point for the click action created in showComments
    public static void onAllCommentsClicked(ProductCommentFragment fragment, ProductInfo.ItemsEntity itemsEntity,
                                            int type, Object object) {
        fragment.openCommentList(itemsEntity, type, object);
    }
}
