/*
 * Lists GroupDinnerDetails party plans and gives each row click behaviour chosen by mode: 0 opens
 * the customize page from the image, 1 shows a checkbox whose state is kept per item id, 2 adds
 * delete and supplement actions, 3 opens the buy page for partyId, and 4 hands the tapped plan
 * back to the calling activity as a result. Every constructor builds a BanquestSchemaViewModel
 * registered with the host activity, which is used for deletes. Image and page addresses are built
 * from the product domain read from InitDaoHelper. getItemCount caps the rows at itemLimit when it
 * is non-zero.
 */
package com.caltanix.sommelier.ui.sommelier.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.biz.app.base.BaseRecyclerViewAdapter;
import com.biz.app.base.BaseViewHolder;
import com.biz.app.im.entity.TrackBean;
import com.biz.app.model.db.InitDaoHelper;
import com.biz.app.model.entity.InitInfo;
import com.biz.app.util.DialogUtil;
import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.PriceUtil;
import com.biz.app.widget.CustomDialog;
import com.biz.app.widget.CustomDraweeView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.GroupDinnerDetails;
import com.caltanix.sommelier.ui.sommelier.BuyBalanceActivity_;
import com.caltanix.sommelier.ui.sommelier.EditPartyActivity_;
import com.caltanix.sommelier.ui.sommelier.PartyCustomizeActivity_;
import com.caltanix.sommelier.ui.sommelier.PartyQuotationActivity_;
import com.caltanix.sommelier.ui.sommelier.model.BanquestSchemaViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class SommelierDetailServiceAdapter extends BaseRecyclerViewAdapter {
    /**
     * Kept for inflating rows and for the dialog and toast shown from click handlers.
     */
    private Context context;
    /**
     * 列表显示模式
     */
    private int mode;
    /**
     * Checked state per item id for mode 1; an id appears only once its row is first bound, so
     * items never shown have no entry.
     */
    private Map<Long, Boolean> checkedMap = new HashMap<>();
    /**
     * Zero means no cap; set only by the first constructor.
     */
    private int itemLimit = 0;
    /**
     * Recounted from checkedMap on each checkbox change and read only inside that listener.
     */
    private int checkedCount = 0;
    /**
     * 派对id
     */
    private long partyId;
    /**
     * Set only when the context is a PartyQuotationActivity_; confirmDelete asks it to refresh
     * after a delete.
     */
    PartyQuotationActivity_ quotationActivity;
    BanquestSchemaViewModel viewModel;

    public SommelierDetailServiceAdapter(Context context, int mode, int itemLimit) {
        super(context);
        this.context = context;
        this.mode = mode;
        this.itemLimit = itemLimit;
        if (context instanceof PartyQuotationActivity_) {
            quotationActivity = ((PartyQuotationActivity_) context);
        }
        setupViewModel();
    }

    /**
     * Sets partyId, which mode 3 passes to the buy page as the customer id; itemLimit stays 0, so
     * every row is shown.
     */
    public SommelierDetailServiceAdapter(Context context, int mode, long partyId) {
        super(context);
        this.context = context;
        this.mode = mode;
        this.partyId = partyId;
        if (context instanceof PartyQuotationActivity_) {
            quotationActivity = ((PartyQuotationActivity_) context);
        }
        setupViewModel();
    }

    public SommelierDetailServiceAdapter(Context context, int mode) {
        super(context);
        this.context = context;
        this.mode = mode;
        if (context instanceof PartyQuotationActivity_) {
            quotationActivity = ((PartyQuotationActivity_) context);
        }
        setupViewModel();
    }

    /**
     * Called from every constructor, so the host activity must be reachable through getActivity
     * while the adapter is being built.
     */
    public void setupViewModel() {
        this.viewModel = new BanquestSchemaViewModel(getActivity());
        getActivity().initViewModel(viewModel);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated against the list, so the row keeps its own width (the whole list's).
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.listitem_sommelier_detail_service, parent, false);
        return new ServiceViewHolder(itemView);
    }

    public void bindHolder(BaseViewHolder holder, final int position) {
        ServiceViewHolder viewHolder = (ServiceViewHolder) holder;
        // The base adapter is untyped, so rows are cast to GroupDinnerDetails.
        final GroupDinnerDetails details = (GroupDinnerDetails) mList.get(position);
        // The banner is loaded only when a product entry exists; with domain d and banner b.jpg
        // the address is d/b.jpg.
        if (!getProductDomain().equals("")) {
            LoadImageUtil.Builder().load(getProductDomain() + "/" + details.getBanner())
                    .defaultBack().build()
                    .displayImage(viewHolder.serviceImage);
        }
        viewHolder.nameText.setText(details.getName());
        viewHolder.specText.setText("规格: " + details.getScale());
        viewHolder.priceText.setText("全包价: " + PriceUtil.format(details.getPrice()));
        // Only modes 0 to 4 attach behaviour; any other value leaves the row showing just image,
        // name, spec and price.
        if (this.mode == 0) {
            bindCustomizeClick(viewHolder, details);
        } else if (this.mode == 2) {
            bindManageClicks(viewHolder, details);
        } else if (this.mode == 1) {
            bindCheckable(viewHolder, position);
        } else if (this.mode == 3) {
            bindBuyClick(viewHolder, position);
        } else if (this.mode == 4) {
            final GroupDinnerDetails item = (GroupDinnerDetails) mList.get(position);
            // The listener keeps the item bound here, so a tap returns that item object.
            viewHolder.itemView.setOnClickListener(new TrackResultClickListener(item));
        }

    }


    @Override
    public int getItemCount() {
        // With itemLimit 3, five items give 3 rows and two items give 2; itemLimit 0 returns the
        // full count.
        if (itemLimit == 0 && mList != null) {
            return getAdapterItemCount();
        } else if (itemLimit > getAdapterItemCount() && mList != null) {
            return getAdapterItemCount();
        } else if (itemLimit <= getAdapterItemCount() && mList != null) {
            return itemLimit;
        } else {
            return 0;
        }
    }

    /**
     * Returns the adapter's own map, so callers see selections as they change and any edits affect
     * later binds.
     */
    public Map<Long, Boolean> getCheckedMap() {
        return this.checkedMap;
    }

    public void bindCustomizeClick(ServiceViewHolder viewHolder, final GroupDinnerDetails details) {
        viewHolder.serviceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The customize page gets the product domain joined to the item's page path.
                PartyCustomizeActivity_.intentFor(getActivity()).url(getProductDomain() + "/" + details.getPage()).start();
            }
        });
    }


    public void bindManageClicks(ServiceViewHolder viewHolder, final GroupDinnerDetails details) {
        // Only this mode shows the delete area; the divider is also shown by mode 1.
        viewHolder.deleteLayout.setVisibility(View.VISIBLE);
        viewHolder.dividerLine.setVisibility(View.VISIBLE);
        // 跳转到派对定制页面
        viewHolder.serviceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PartyCustomizeActivity_.intentFor(getActivity()).url(getProductDomain() + "/" + details.getPage()).page(details.getPage()).start();
            }
        });
        // 删除
        viewHolder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel just dismisses; confirm goes through confirmDelete, which also dismisses
                // before starting the request.
                DialogUtil.createDialogViewWithFinish(getActivity(), R.string.blank,
                        R.string.text_cancel,
                        R.string.text_confirm,
                        R.string.text_party_delete_explain,
                        dialog -> dialog.dismiss(),
                        dialog -> confirmDelete(details, dialog));
            }
        });
        // 补充推荐方案
        viewHolder.furtherText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Supplementing needs the per-item permission flag; without it a message dialog
                // says the user has no permission.
                if (details.isShowSupplyInfo()) {
                    EditPartyActivity_.newIntentBuilder(getActivity()).withId(details.getId()).start();
                } else {
                    DialogUtil.createTitleAndMessage(context, "", "您无权限补充推荐方案");
                }
            }
        });
    }

    /**
     * On the delete callback the item is removed from this list first and then the quotation
     * activity is refreshed.
     */
    public void confirmDelete(final GroupDinnerDetails details, CustomDialog dialog) {
        dialog.dismiss();
        viewModel.deleteBanquest(new Action1<Boolean>() {
            @Override
            public void call(Boolean successful) {
                removeItem(details);
                quotationActivity.refresh();
            }
        }, details.getId());
    }

    public void bindCheckable(final ServiceViewHolder viewHolder, final int position) {
        viewHolder.completeBox.setVisibility(View.VISIBLE);
        viewHolder.dividerLine.setVisibility(View.VISIBLE);
        // The item is registered as unchecked the first time its row is bound.
        Long id = ((GroupDinnerDetails) this.mList.get(position)).getId();
        if (!checkedMap.containsKey(id)) {
            checkedMap.put(id, false);
        }
        // The listener is detached before restoring the state, so setChecked on a recycled row
        // does not fire the previous row's listener and overwrite that item's entry.
        viewHolder.completeBox.setOnCheckedChangeListener(null);
        viewHolder.completeBox.setChecked(checkedMap.get(id));
        viewHolder.completeBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The count is rebuilt from the map each time. With 10 items checked, checking an
                // 11th gives 11, so the box is unchecked, its entry is reset to false and a toast
                // is shown.
                checkedCount = 0;
                checkedMap.put(((GroupDinnerDetails) mList.get(position)).getId(), isChecked);
                for (Map.Entry<Long, Boolean> entry : checkedMap.entrySet()) {
                    if (entry.getValue())
                        checkedCount++;
                }
                if (checkedCount > 10) {
                    if (isChecked) {
                        // This re-enters the listener with isChecked false, which stores false,
                        // recounts 10 and changes nothing further.
                        buttonView.setChecked(false);
                        checkedMap.put(((GroupDinnerDetails) mList.get(position)).getId(), false);
                        Toast.makeText(context, "不能超过10张", Toast.LENGTH_SHORT).show();
                    } else {
                        checkedMap.put(((GroupDinnerDetails) mList.get(position)).getId(), isChecked);
                    }
                }
            }
        });
    }

    public void bindBuyClick(final ServiceViewHolder viewHolder, final int position) {
        viewHolder.serviceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's plan and partyId go to the buy page, with partyId as customerId.
                BuyBalanceActivity_.intentBuilder(getActivity()).dinnerDetails((GroupDinnerDetails) mList.get(position)).customerId(partyId).start();
            }
        });
    }

    /**
     * Scans every entry and keeps the domain of the last one typed product; if none matches, the
     * result is empty.
     */
    public String getProductDomain() {
        String productDomain = "";
        List<InitInfo.QinNiuInfo> initInfo = InitDaoHelper.getInstance().getQinNiu();
        for (int i = 0; i < initInfo.size(); i++) {
            if (initInfo.get(i).type.equals("product")) {
                productDomain = initInfo.get(i).domain;
            }
        }
        return productDomain;
    }


    class ServiceViewHolder extends BaseViewHolder {
        // 派对服务详情的图片
        CustomDraweeView serviceImage = getView(R.id.cdSommelierServiceImage);
        // 服务名字
        TextView nameText = getView(R.id.tvServiceName);
        // 派对的规格
        TextView specText = getView(R.id.tvServiceSpecification);
        // 服务价格
        TextView priceText = getView(R.id.tvServicePrice);
        // 是否完善
        CheckBox completeBox = getView(R.id.checkbox_is_complete);
        /**
         * Delete and supplement actions, wired only in mode 2.
         */
        TextView deleteText = getView(R.id.tv_delete);
        TextView furtherText = getView(R.id.tv_further_information);

        LinearLayout deleteLayout = getView(R.id.ll_delete);
        View dividerLine = getView(R.id.view_line);

        public ServiceViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Mode 4 click handler: packs the plan into a TrackBean and returns it to the caller under
     * KEY_ENTITY.
     */
    class TrackResultClickListener implements View.OnClickListener {

        GroupDinnerDetails details;

        TrackResultClickListener(GroupDinnerDetails details) {
            this.details = details;
        }

        @Override
        public void onClick(View v) {
            TrackBean trackBean = new TrackBean();
            trackBean.title = details.getName();
            trackBean.price = PriceUtil.formatRMB(details.getPrice());
            trackBean.img_url = details.getBanner();
            trackBean.msg_type = "banquet";
            // The redirect field carries the item id as a query parameter.
            trackBean.url = "http://domain/redirect?target=banquet&id=" + details.getId();
            trackBean.web_url = details.getPage();
            // The score is stored as its string form by concatenation.
            trackBean.star = details.getScore() + "";
            Intent intent = new Intent();
            intent.putExtra("KEY_ENTITY", trackBean);
            // The result is set before finish so that it is delivered to the activity that started
            // this one.
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }
}
