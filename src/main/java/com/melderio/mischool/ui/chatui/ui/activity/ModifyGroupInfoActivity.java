/*
 * Edits one text value for a group: either the user's card name in the group or the group's name,
 * chosen by which of the "cardName" and "groupName" extras is non-empty. initData fills the box
 * with the current value. The text watcher enables the done button once the text differs.
 * modifyDone checks the text and sends the change through the sync MessageStore. The server's
 * answer arrives as an EventBus event, and a code of 0 closes the screen and returns the new name.
 */
package com.melderio.mischool.ui.chatui.ui.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.sync.EmptyAck;
import com.melderio.mischool.sync.MessageStore;
import com.melderio.mischool.sync.ReadAckResponse;
import com.melderio.mischool.sync.SyncManager;
import com.melderio.mischool.util.EmojiUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModifyGroupInfoActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.add_done_btn)
    TextView mDoneTv;
    @BindView(R.id.group_name_et)
    EditText mGroupNameEt;
    private long groupId;
    private String cardName, groupName;
    private MessageStore groupService = SyncManager.getInstance();
    /**
     * Kept in a field because the reply arrives later, and finishWithNewName reads it then.
     */
    private String newName;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_group_info_layout;
    }

    @Override
    protected void initViews() {
        setupToolbar(toolbar);
        mDoneTv.setVisibility(View.VISIBLE);
        // Stays disabled until an edit makes the text differ from the starting value; nothing here
        // disables it again.
        mDoneTv.setEnabled(false);
        mGroupNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                // Compares with whichever original value was passed; if cardName is present and
                // the text equals it, the groupName check still runs.
                if (!TextUtils.isEmpty(cardName) && !text.equals(cardName)) {
                    mDoneTv.setEnabled(true);
                } else {
                    if (!TextUtils.isEmpty(groupName) && !text.equals(groupName)) {
                        mDoneTv.setEnabled(true);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        groupId = getIntent().getLongExtra("groupId", 0);
        cardName = getIntent().getStringExtra("cardName");
        groupName = getIntent().getStringExtra("groupName");
        if (!TextUtils.isEmpty(cardName)) {
            mTitle.setText("修改在本群中的名片");
            mGroupNameEt.setText(cardName);
        }
        // Runs after the card branch, so when both extras are present the group name fills the
        // title and the box.
        if (!TextUtils.isEmpty(groupName)) {
            mTitle.setText("修改本群名称");
            mGroupNameEt.setText(groupName);
        }
    }

    @OnClick(R.id.add_done_btn)
    public void modifyDone() {
        newName = mGroupNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(newName)) {
            showShortToast("请输入要修改的信息");
            return;
        }

        if (EmojiUtils.containsEmoji(newName)) {
            showShortToast("暂不支持表情");
            return;
        }
        //修改在群中的名片
        if (!TextUtils.isEmpty(cardName)) {
            // A false return means the request was not sent; the toast asks for a retry and the
            // screen stays open.
            boolean result = groupService.sendKeyRequest(groupId, newName);
            if (!result) {
                showShortToast("服务器忙,请重试");
            }
        }
        //修改群名称
        if (!TextUtils.isEmpty(groupName)) {
            boolean result = groupService.sendTypedRequest(2, groupId, newName);
            if (!result) {
                showShortToast("服务器忙,请重试");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyCardCallBack(EmptyAck modifyResponse) {
            // A code of 0 means success; any other code shows the server's info text and keeps the
            // screen open for another try.
            if (modifyResponse.getCode() == 0) {
                finishWithNewName();
            }else {
                showShortToast(modifyResponse.getInfo());
            }
    }

    private void finishWithNewName() {
        // Returns the new name under "modify" with RESULT_OK so the caller can show it without
        // loading it again.
        Intent i = new Intent();
        i.putExtra("modify", newName);
        setResult(RESULT_OK, i);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyGroupNameCallBack(ReadAckResponse modifyResponse) {
            if (modifyResponse.getCode() == 0) {
                finishWithNewName();
            }else {
                showShortToast(modifyResponse.getInfo());
            }
    }
}
