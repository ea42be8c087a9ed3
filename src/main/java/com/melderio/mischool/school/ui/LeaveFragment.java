/*
 * Shows the current class's leave requests in a list and lets the class's head teacher approve or
 * reject them. lazyLoad fills the list from the local greenDAO table, then asks the server through
 * ClassLeaveSync. Replies come back as EventBus events on the main thread: a list reply re-reads
 * the local table, an approval reply stores or rolls back the status, and a new-leave detail shows
 * a toast and then requests the list again. The bus is registered in onStart and unregistered in
 * onDestroyView, so events only arrive while the view exists.
 */
package com.melderio.mischool.school.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melderio.mischool.R;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.base.LazyFragment;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.bean.ClassLeaveBean;
import com.melderio.mischool.bean.ClassMemberBean;
import com.melderio.mischool.greendao.gen.ClassLeaveBeanDao;
import com.melderio.mischool.greendao.gen.ClassMemberBeanDao;
import com.melderio.mischool.school.CurrentClassManager;
import com.melderio.mischool.school.classes.ClassLeaveAckRsp;
import com.melderio.mischool.school.classes.ClassLeaveDetailRsp;
import com.melderio.mischool.school.classes.ClassLeaveListRsp;
import com.melderio.mischool.school.classes.ClassLeaveSync;
import com.melderio.mischool.ui.view.MessageBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeaveFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener {
    private ClassBean currentClass;
    private long classId;
    Unbinder unbinder;
    private RecyclerView recyclerView;
    private LeaveAdapter leaveAdapter;

    /**
     * Held by the adapter as well, so loadLeaveList changes its contents in place and does not
     * replace the list.
     */
    private List<ClassLeaveBean> leaveBeans;
    private ClassLeaveSync leaveHelper;
    /**
     * currentLeave and selectedPosition record only the most recent approve or reject action, so
     * approveLeaveCallback can store or undo that one row.
     */
    private ClassLeaveBean currentLeave;
    private ClassLeaveBeanDao leaveDao;
    private int selectedPosition;

    private ClassMemberBeanDao memberDao;

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // leaveAdapter is set only once the view exists, so becoming visible earlier does nothing;
        // requestLeaveList also returns at once until lazyLoad has run.
        if(visible){
            if(leaveAdapter != null){
                requestLeaveList();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the layout's own root parameters are not
        // applied against the container.
        View view = inflater.inflate(R.layout.fragment_leave, null);
        initViews(view);
        return view;
    }

    public void initViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        leaveBeans = new ArrayList<>();
        leaveAdapter = new LeaveAdapter(activity, leaveBeans);

        recyclerView = (RecyclerView) view.findViewById(R.id.leave_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(leaveAdapter);

        leaveAdapter.setListener(new LeaveAdapter.LeaveActionListener() {
            @Override
            public void onLeaveAction(int position, int action) {
                // Only a class whose type is 1 may answer requests; in any other class a toast is
                // shown and nothing is sent.
                if(currentClass.getClassType() == 1){
                    selectedPosition = position;
                    ClassLeaveBean leave = leaveBeans.get(position);
                    // A false return means the request could not be sent; the row is then left as
                    // it was.
                    if(!leaveHelper.answerLeave(leave.getCid(), leave.getRid(), action)){
                        MessageBar.show(activity, "操作失败,请重试", 0).animateIn();
                    }else {
                        // The new status is shown before the server replies; approveLeaveCallback
                        // later either saves it or resets it.
                        leave.setStatus(action);
                        currentLeave = leave;
                        leaveAdapter.notifyItemChanged(position);
                    }
                }else {
                    showToast("只有班主任可以操作");
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        requestLeaveList();
        com.orhanobut.logger.Logger.d("onRefresh");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check keeps a second onStart from registering the same subscriber twice while the
        // view is still alive.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(LeaveFragment.this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        com.orhanobut.logger.Logger.d("onPause：");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        com.orhanobut.logger.Logger.d("onDestroyView");
        EventBus.getDefault().unregister(LeaveFragment.this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a LeaveActivity, or this cast throws ClassCastException.
        activity = (LeaveActivity)context;
    }

    @Override
    protected void initViews() {

    }

    protected void onInvisible() {

    }

    @Override
    public void lazyLoad() {
        // leaveHelper, leaveDao, memberDao and classId are set only here. requestLeaveList and the
        // callbacks rely on them, so nothing is set up when there is no current class.
        currentClass = CurrentClassManager.getInstance().getCurrentClass();
        if(currentClass != null){
            classId = currentClass.getClassId();

            leaveHelper = ClassLeaveSync.getInstance();

            leaveDao = DatabaseManager.getInstance().getDaoSession().getClassLeaveBeanDao();
            memberDao = DatabaseManager.getInstance().getDaoSession().getClassMemberBeanDao();

            loadLeaveList();
            requestLeaveList();
        }else{
            com.orhanobut.logger.Logger.d("currentClass == NULL");
        }
    }

    /**
     * Asks for the class's leave list with a blank query: ids, status and start time 0 and "".
     */
    public void requestLeaveList() {
        if(leaveHelper == null) return;
        ClassLeaveBean query = new ClassLeaveBean();
        query.setCid(classId);
        query.setDid(0);
        query.setRid(0);
        query.setStatus(0);
        query.setStartTime("");

        leaveHelper.requestLeaveList(query);
    }

    private void loadLeaveList() {
        // Reads the rows for this class whose name is not empty.
        List<ClassLeaveBean> leaveList = leaveDao
                .queryBuilder()
                .where(ClassLeaveBeanDao.Properties.Cid.eq(classId),
                        ClassLeaveBeanDao.Properties.Name.notEq(""))
                .list();
        com.orhanobut.logger.Logger.d("leaveList："+leaveList.size());

        // An empty result leaves the rows already shown in place, so the list is never cleared by
        // this method.
        if (leaveList != null && leaveList.size() > 0) {
            leaveBeans.clear();
            leaveBeans.addAll(leaveList);
            leaveAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void queryLeaveListCallback(ClassLeaveListRsp rsp){
        // The reply itself is not read; only the local table is read again. The leaveDao check
        // ignores replies that arrive before lazyLoad has run.
        if(leaveDao != null && rsp.getCode() == 0 && rsp.getSubCode() == 0){
            loadLeaveList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void approveLeaveCallback(ClassLeaveAckRsp rsp){
        if(rsp.getCode() == 0){
            com.orhanobut.logger.Logger.d("操作成功");
            // On success the status that was shown early is written to the local table.
            leaveDao.update(currentLeave);
        }else {
            // On failure the row's status is set to 0, whatever it was before, and the row at
            // selectedPosition is redrawn.
            currentLeave.setStatus(0);
            leaveAdapter.notifyItemChanged(selectedPosition);
            MessageBar.show(activity, rsp.getInfo(), 0).animateIn();
            showToast("操作失败:"+rsp.getInfo());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setLeaveCallback(ClassLeaveDetailRsp rsp){
        if(memberDao == null) return;
        ClassLeaveBean leave = rsp.getLeave();
        long cid = leave.getCid();
        long pid = leave.getParentId();
        long did = leave.getDid();

        // When there is no parent id, the member is looked up by did instead; for example,
        // parentId 0 and did 42 search for Rid 42.
        if(pid == 0) pid = did;

        ClassMemberBean member = memberDao.queryBuilder()
                .where(ClassMemberBeanDao.Properties.ClassId.eq(cid),
                        ClassMemberBeanDao.Properties.Rid.eq(pid))
                .unique();
        // An unknown member means local member data is behind, so only a list refresh runs and no
        // toast is shown.
        if(member == null){
            onRefresh();
            return;
        }

        String memberName = member.getCourse();
        String relation = member.getFolder();
        // For type-1 members, the name is passed through the parent_info string with course and
        // folder, but only when both are non-empty; otherwise the raw course value is used.
        if(member.getType() == 1){
            //家长
            if(!TextUtils.isEmpty(memberName) && !TextUtils.isEmpty(relation)){
                memberName = getString(R.string.parent_info, memberName, relation);
            }
        }
        showToast(memberName+"提交请假申请");
        onRefresh();
    }
}
