/*
 * Shows a sommelier's comments in a SuperRecyclerView, either from a comment list handed in at
 * construction or by loading pages from the network through SommelierDetailCommentViewModel, which
 * appends each page to the shared adapter. The constructors put the id or the list into the
 * arguments so onCreateView can read them back after recreation, and the host activity's bundle
 * may then override the id. In network mode page 1 loads first, and later pages go through
 * loadComments and then finishLoadMore, which keeps page pointing at the last page loaded. The
 * static methods give outside callers a way to reach the private steps.
 */
package com.caltanix.sommelier.ui.sommelier.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.biz.app.base.BaseActivity;
import com.biz.app.base.BaseFragment;
import com.biz.app.widget.SuperRecyclerView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.Comment;
import com.caltanix.sommelier.ui.sommelier.adapter.SommelierDetailCommentAdapter;
import com.caltanix.sommelier.ui.sommelier.model.SommelierDetailCommentViewModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommentEnabledAction;
import unnamed.CommentMoreListener;
import unnamed.CommentVisibleAction;

public class SommelierDetailCommentFragment extends BaseFragment {

    SuperRecyclerView recyclerView;

    private BaseActivity activity ;
    private Intent intent;
    private SommelierDetailCommentAdapter adapter;
    private SommelierDetailCommentViewModel viewModel;

    /**
     * pageSize is passed to setupMoreListener; page is the last page requested, starting at 1 for
     * the first load.
     */
    private int pageSize = 10;
    private int page = 1;
    private long sommelierId;
    private List<Comment> comments;

    public SommelierDetailCommentFragment(long sommelierId){
        this.sommelierId = sommelierId;
        setArguments(new Bundle());
        getArguments().putLong("sommelierId", sommelierId);
    }

    /**
     * The list is copied into an ArrayList because putParcelableArrayList accepts only that type.
     */
    public SommelierDetailCommentFragment(List<Comment> comments){
        this.comments = comments;
        setArguments(new Bundle());
        getArguments().putParcelableArrayList("comments", new ArrayList<>(comments));
    }

    /**
     * Used when Android recreates the fragment; the state then comes only from the arguments set
     * earlier.
     */
    public SommelierDetailCommentFragment(){}


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a BaseActivity, or this cast throws.
        activity = ((BaseActivity) getActivity());
        View view = inflater.inflate(R.layout.fragment_sommelier_detail_comment, container, false);
        viewModel = new SommelierDetailCommentViewModel(activity);
        initViewModel(viewModel);
        adapter = new SommelierDetailCommentAdapter(activity);
        // The view model fills this same adapter, so the pages it loads appear in this list.
        viewModel.setAdapter(adapter);
        recyclerView = (SuperRecyclerView) view.findViewById(R.id.rvSommelierDetailComment);
        // The constructor's id or list, kept in the arguments, is read back when the fragment is
        // recreated through the no-argument constructor.
        if (getArguments() != null) {
            sommelierId = getArguments().getLong("sommelierId", sommelierId);
            comments = getArguments().getParcelableArrayList("comments");
        }
        // Read after the arguments, so an id in the activity's bundle replaces the one from the
        // constructor.
        final Bundle bundle = activity.getBundle();
        if (bundle.containsKey("sommelierId")) {
            sommelierId = bundle.getLong("sommelierId");
        }
        if (comments != null) {
            adapter.setList(comments);
            recyclerView.setAdapter(adapter);
        }else {
            // Without a list, page 1 is requested and the recycler view gets no adapter here;
            // applyAdapter attaches it later when passed true.
            viewModel.loadUserComments(CommentVisibleAction.create(this), sommelierId, page);
            recyclerView.setupMoreListener(CommentMoreListener.create(this), pageSize);
        }
        return view;
    }

    private void loadComments(int num, int size, int perPages) {
        // Requests the page after the last one loaded (page), which finishLoadMore then advances.
        viewModel.loadUserComments(CommentEnabledAction.create(this), sommelierId, page + 1);
    }

    /**
     * enable is unboxed, so a null Boolean throws here.
     */
    private void applyAdapter(Boolean enable) {
        if (enable) {
            recyclerView.setAdapter(adapter);
        }
    }

    private void finishLoadMore(Boolean enable) {
        recyclerView.setLoadCount(enable);
        // Each completed load moves page on by one, to the page just loaded.
        ++page;
    }

    public static void applyAdapterFor(SommelierDetailCommentFragment instance, Boolean enable) {
        instance.applyAdapter(enable);
    }

    public static void loadCommentsFor(SommelierDetailCommentFragment instance, int num, int size, int perPages) {
        instance.loadComments(num, size, perPages);
    }

    public static void finishLoadMoreFor(SommelierDetailCommentFragment instance, Boolean enable) {
        instance.finishLoadMore(enable);
    }
}
