/*
 * Shows recent contacts in a bottom sheet. The contacts come from a string set in shared
 * preferences, and each string is parsed as JSON into a LogoEntity. The same contacts list feeds
 * the adapter rows and the click handler, so a clicked position maps to the contact shown there.
 * Rows appear in the set's iteration order.
 */
package com.caltanix.sommelier.utils;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.biz.app.im.entity.LogoEntity;
import com.biz.app.util.BottomSheetDialogViewUtils;
import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.SharedPreferencesUtils;
import com.biz.app.widget.CustomDraweeView;
import com.biz.http.util.GsonUtil;
import com.caltanix.sommelier.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import rx.functions.Action1;

/**
 * 最近联系人（偏好 "recent_contacts" 里的 JSON）列表，点中后关闭并把联系人 id 交给 onSelected
 */
public class RecentContactsDialogUtils {

    public static void show(Context context, Action1<Long> onSelected) {
        List<LogoEntity> contacts = new ArrayList<>();
        // A null set means no saved contacts, and the sheet still opens with an empty list.
        Set<String> set = SharedPreferencesUtils.getStringSet(context, "recent_contacts");
        if (set != null) {
            for (String json : set) {
                contacts.add(GsonUtil.fromJson(json, LogoEntity.class));
            }
        }
        ListView listView = (ListView) LayoutInflater.from(context).inflate(R.layout.listview, null);
        // Rows reuse convertView when the list passes one back, and only inflate a new one when it
        // is null. Each row sets its name and icon from the contact at its position.
        listView.setAdapter(new ArrayAdapter<LogoEntity>(context, R.layout.recent_contact_item, contacts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.recent_contact_item, parent, false);
                }
                LogoEntity contact = getItem(position);
                ((TextView) convertView.findViewById(R.id.text)).setText(contact.username);
                LoadImageUtil.Builder().load(contact.iconpath).defaultBack().http().build()
                        .displayImage((CustomDraweeView) convertView.findViewById(R.id.img));
                return convertView;
            }
        });
        // The click listener is added after the dialog exists, because the lambda needs the dialog
        // reference to dismiss it.
        BottomSheetDialog dialog = BottomSheetDialogViewUtils.show(context, listView);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            // The sheet is dismissed before onSelected runs, so the callback never sees it still
            // open.
            onSelected.call(contacts.get(position).id);
        });
    }
}
