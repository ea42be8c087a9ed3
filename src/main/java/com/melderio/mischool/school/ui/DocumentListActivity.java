/*
 * Shows the courseware files of the current class in a swipe-to-refresh list whose rows are read
 * from the local greenDAO table filtered by class id. initData takes the current class, sets up
 * the service, the DAO and the adapter, shows the stored rows, and then asks the service for the
 * server's list. Replies come back as EventBus events on the main thread, and a successful list
 * reply reloads the rows from the local table. A long press can delete a file after a confirmation
 * dialog, and the delete reply removes that row. A tap opens the file's view screen, and a create
 * screen started for a result triggers a refresh.
 */
package com.melderio.mischool.school.ui;

import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.bean.ClassFileBean;
import com.melderio.mischool.greendao.gen.ClassFileBeanDao;
import com.melderio.mischool.school.CurrentClassManager;
import com.melderio.mischool.school.classes.ClassFileListResponse;
import com.melderio.mischool.school.classes.ClassFileDeleteResponse;
import com.melderio.mischool.school.classes.ClassFileManager;
import com.melderio.mischool.school.classes.ClassFileService;
import com.melderio.mischool.school.classes.ClassFileUpdateRequest;
import com.melderio.mischool.util.DensityUtil;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.mylhyl.circledialog.CircleDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DocumentListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set by DocumentListActivity_ViewBinding, together with addDocument.
     */
    EasyRecyclerView recyclerView;
    FloatingActionButton addDocument;

    private ClassFileService documentService;
    private ClassBean currentClass;
    /**
     * Written by both tap and long press; the dialog's confirm button reads it when pressed.
     */
    private ClassFileBean selectedDocument;
    /**
     * Holds the row that was confirmed for deletion until delDocumentCallback removes it from the
     * list and the adapter.
     */
    private ClassFileBean deletingDocument;
    /**
     * Replaced by each refreshDocumentList call; it stays null until initData runs with a current
     * class.
     */
    private List<ClassFileBean> documents;
    private ClassFileBeanDao documentDao;
    /**
     * Copied from the class type and handed to the adapter, so it must be set before
     * initRecyclerView runs.
     */
    private int classRole;
    private long currentClassId;

    private FileAdapter documentAdapter;
    /**
     * A listener with no overridden methods, handed to the adapter in place of a real file action
     * handler.
     */
    private FileAdapter.OnFileActionListener emptyListener = new FileAdapter.OnFileActionListener() {
    };

    @Override
    protected void initViews() {
        final Toolbar toolbar = this.findViewById(R.id.toolbar);
        setupToolbar(toolbar);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_document_list;
    }

    public void initRecyclerView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Divider in the bg_content colour, 0.5dp converted to pixels, with zero left and right
        // padding.
        com.jude.easyrecyclerview.decoration.DividerDecoration divider = new com.jude.easyrecyclerview.decoration.DividerDecoration(getResources().getColor(R.color.bg_content), DensityUtil
                .dpToPx(this, 0.5f), 0, 0);
        // No divider is drawn under the final row.
        divider.setDrawLastItem(false);

        recyclerView.addItemDecoration(divider);
        documentAdapter = new FileAdapter(this, classRole);
        documentAdapter.setOnItemClickListener(new com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A tap reads from documents, the list last loaded from the table, while a long
                // press reads from the adapter.
                selectedDocument = documents.get(position);
                if (selectedDocument != null) {
                    openDocumentView();
                }
                com.orhanobut.logger.Logger.d("onItemClick", "position:" + position);
            }
        });

        documentAdapter.setOnItemLongClickListener(new com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                selectedDocument = documentAdapter.getItem(position);
                if (selectedDocument != null && currentClass != null) {
                    // 类型为 1 时可删除任意课件，否则仅当教师名与课件创建者一致时可删除
                    if (currentClass.getClassType() == 1) {
                        showDeleteDialog();
                    } else {
                        // The file's name field is compared with the class's teacher name: teacher
                        // "Li" and file name "Li" open the dialog, while "Wang" does nothing. A
                        // null teacher name never opens it.
                        String name = currentClass.getTeacherName();
                        if (name != null && name.equals(selectedDocument.getName())) {
                            showDeleteDialog();
                        }
                    }
                }
                com.orhanobut.logger.Logger.e("onItemLongClick position:" + position);
                // Returning true marks the long press as handled whether or not a dialog was
                // opened.
                return true;
            }

        });

        documentAdapter.setListener(emptyListener);
        // EasyRecyclerView shows its progress view until the adapter receives data.
        recyclerView.setAdapterWithProgress(documentAdapter);
        recyclerView.setRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // Asks the server from rid 0 with no data; the rows change only when the
        // ClassFileListResponse event arrives.
        queryData(0, null);
        com.orhanobut.logger.Logger.d("onRefresh");
    }

    private void showDeleteDialog() {
        CircleDialog.Builder dialog = new CircleDialog.Builder(this).setCanceledOnTouchOutside(true).setTitle("温馨提示").setText("是否确认删除该课件?")
                .setPositive("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The request carries only the class id and rid; action code 1 is the same
                        // code that setDocumentCallback reads as a deletion.
                        ClassFileBean mClassFile = new ClassFileBean();
                        mClassFile.setClassId(selectedDocument.getClassId());
                        mClassFile.setRid(selectedDocument.getRid());
                        // Kept apart from selectedDocument so a tap made before the reply arrives
                        // does not change which row gets removed.
                        deletingDocument = selectedDocument;
                        documentService.updateClassFile(1, mClassFile);
                    }
                }).setNegative("取消", null);

        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // As the other lists do: a reply to the create screen on top must not reach delDocumentCallback.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // Without a current class the method returns before anything is set up, so
        // documentService, the DAO and the adapter stay null and no query is sent.
        currentClass = CurrentClassManager.getInstance().getCurrentClass();
        if (currentClass != null) {
            currentClassId = currentClass.getClassId();
            com.orhanobut.logger.Logger.d("currentClass：" + currentClass.toString());

            /**
             * 初始化参数
             */
            documentService = ClassFileManager.getInstance();
            documentDao = DatabaseManager.getInstance().getDaoSession().getClassFileBeanDao();
            classRole = currentClass.getClassType();

            // The adapter must exist before refreshDocumentList, which fills it.
            initRecyclerView();

            // Shows the rows already stored locally while the server request is still pending.
            refreshDocumentList();


        } else {
            com.orhanobut.logger.Logger.d("currentClass == NULL");
            return;
        }

        queryData(0, null);
    }

    public void queryData(long rid, String data) {
        // Both rid and data are passed through unchanged; each call made in this screen uses 0 and
        // null.
        documentService.requestFileList(currentClassId, rid, data);
        com.orhanobut.logger.Logger.d("queryData  mCurClassId=" + currentClassId + " rid=" + rid + " data=" + data);
    }

    private void refreshDocumentList() {

        com.orhanobut.logger.Logger.d("updateDataUI ClassId=" + currentClassId);
        // Loads every stored row whose class id equals the current class, in the table's default
        // order.
        documents = documentDao.queryBuilder().where(ClassFileBeanDao.Properties.ClassId.eq(currentClassId)).list();
        // A non-empty result replaces the adapter's contents; an empty result clears them and
        // shows the empty view.
        if (documents.size() > 0) {
            documentAdapter.clear();
            documentAdapter.addAll(documents);
        } else if (documents.size() == 0) {
            documentAdapter.clear();
            recyclerView.showEmpty();        // 显示“暂无数据”页面
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void queryDocumentListCallback(ClassFileListResponse response) {
        // Success needs both codes to be zero. A reply with code 0 and a non-zero sub code matches
        // neither branch, so the refresh indicator is left as it is.
        if (response.getCode() == 0 && response.getSubCode() == 0) {
            refreshDocumentList();
            recyclerView.setRefreshing(false);
        } else if (response.getCode() != 0) {
            recyclerView.setRefreshing(false);
        }
    }

    /**
     * 老师上传或删除课件的broadcast回来
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDocumentCallback(ClassFileUpdateRequest response) {
        // The list is refreshed first, whatever action the event reports.
        onRefresh();

        ClassFileBean classFileBean = response.getClassFile();
        String teacherName = classFileBean.getName();
        String course = classFileBean.getCourse();
        // The prefix is built from the teacher_info string only when both course and name are
        // non-empty; otherwise the raw name is used.
        if (!TextUtils.isEmpty(teacherName) && !TextUtils.isEmpty(course)) {
            teacherName = getString(R.string.teacher_info, course, teacherName);
        }
        // Action 1 shows the deletion toast and action 0 the upload toast; any other action only
        // refreshes.
        if (response.getAction() == 1) {
            showShortToast("老师删除了课件");
        } else if (response.getAction() == 0) {// 0，新建课件。
            showShortToast(teacherName + "上传教学文件");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delDocumentCallback(ClassFileDeleteResponse response) {
        if (response.getCode() == 0) {
            // Only a reply with code 0 removes the row from both the cached list and the adapter;
            // otherwise the row stays and the server's info text is shown.
            documents.remove(deletingDocument);
            documentAdapter.remove(deletingDocument);
            com.orhanobut.logger.Logger.d("---------删除课件---------rid=" + response.getFileId());
            showShortToast("操作成功");
        } else {
            showShortToast("操作失败:" + response.getInfo());
        }
    }

    /**
     * 新建课件
     */
    public void addDocument() {
        Intent intent = new Intent(this, DocumentCreateActivity.class);
        // Request code 101 is the one onActivityResult checks for.
        startActivityForResult(intent, 101);
    }

    /**
     * 点开后查看课件
     */
    public void openDocumentView() {
        Intent intent = new Intent(this, DocumentViewActivity.class);
        // The whole bean travels as a parcelable extra under "document_entity", the key
        // DocumentViewActivity.readIntentExtras reads.
        intent.putExtra("document_entity", selectedDocument);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the create screen's request with result code 100 refreshes; a cancelled or other
        // result is ignored.
        if (requestCode == 101 && resultCode == 100) {
            onRefresh();
        }
    }
}
