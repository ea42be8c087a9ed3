/*
 * Shows class contacts as an expandable list. Each class gets two groups, one for members of Type
 * 1 or 3 and one for members of any Type except 1. groupTitles and groupChildren are parallel
 * lists: index i of one labels index i of the other. Both are handed to ContactsAdapter in
 * setupListeners and filled later by lazyLoad from the greenDAO tables, which relies on
 * onCreateView having created the adapter first. Tapping a member opens ChatActivity with that
 * member and the row's title, unless the member is the logged-in user.
 */
package com.melderio.mischool.ui.chatui.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.base.LazyFragment;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.bean.ClassMemberBean;
import com.melderio.mischool.greendao.gen.ClassBeanDao;
import com.melderio.mischool.greendao.gen.ClassMemberBeanDao;
import com.melderio.mischool.ui.chatui.adapter.ContactsAdapter;
import com.melderio.mischool.ui.chatui.ui.activity.ChatActivity;
import com.melderio.mischool.util.PinyinUtils;
import com.melderio.mischool.ui.chatui.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactsFragmentExpandableListView extends LazyFragment{
	private boolean initialized = true;
	private View rootView;
	private ExpandableListView listView;
	private ContactsAdapter adapter;
	private PinyinUtils helper;
	private Context context;
	private String tag = "ContactsFragmentExpandableListView";
	/**
	 * lazyLoad appends to these lists in place rather than replacing them, then notifies the
	 * adapter they were passed to.
	 */
	private List<List<?>> groupChildren = new ArrayList<List<?>>();
	private List<String> groupTitles = new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_contacts_expandablelistview, container, false);

		findViews();
		setupListeners();
		return rootView;
	}

	private void findViews() {
		listView = (ExpandableListView) rootView.findViewById(R.id.group_expandableListView);
	}

	private void setupListeners() {
		helper = PinyinUtils.getInstance();
		context = getActivity();
		adapter = new ContactsAdapter(context, groupTitles, groupChildren);
		listView.setAdapter(adapter);
		listView.setGroupIndicator(null);
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition,
					long id) {
				// A child that is not a ClassMemberBean falls back to a freshly constructed bean,
				// so the Rid check and the extra below use that empty bean.
				Object object = groupChildren.get(groupPosition).get(childPosition);
				LogUtils.debug(tag, "wdh   --onChildClick---- " + object);
				// The chat name shown in ChatActivity comes from the row's title view, not from
				// the bean.
				TextView titleView = (TextView) view.findViewById(R.id.title);
				String chatName = titleView.getText().toString();
				Intent intent = new Intent(context,  ChatActivity.class);
				long userId = DaemonApplication.getInstance().getLoginUserId();
				ClassMemberBean member = new ClassMemberBean();
				if (object instanceof ClassMemberBean) {
					member = (ClassMemberBean) object;
				}
// 				判断对方用户Id和当前用户是否相同，相同则不跳转
				if (member.getRid() == userId) {
					// Returning true marks the click as handled, and no chat opens with oneself.
					return true;
				}

				intent.putExtra("chat_object", member);
				intent.putExtra("chat_name", chatName);
				startActivity(intent);

				return false;
			}
		});
	}

	@Override
	public void lazyLoad() {
		// Every call appends two groups per class without clearing first. Example: classes A and B
		// give four groups in the order A first group, A second group, B first group, B second
		// group. A second call would list every class twice.
		ClassBeanDao classDao = DatabaseManager.getInstance().getDaoSession().getClassBeanDao();
		ClassMemberBeanDao memberDao = DatabaseManager.getInstance().getDaoSession().getClassMemberBeanDao();

		List<ClassBean> classBeans = classDao.loadAll();
		for (ClassBean item : classBeans) {
			groupTitles.add(item.getClassName() + " - 老师家长");
			List<ClassMemberBean> parentGroupMembers = memberDao.queryBuilder()
					.where(ClassMemberBeanDao.Properties.ClassId.eq(item.getClassId()),
							ClassMemberBeanDao.Properties.Type.in(1, 3))
							.orderDesc(ClassMemberBeanDao.Properties.Type).list();
			groupChildren.add(parentGroupMembers);
			groupTitles.add(item.getClassName() + " - 老师学生");
			// A Type 3 member matches both queries, so it appears in both groups of its class.
			// Both lists are sorted by Type in descending order.
			List<ClassMemberBean> studentGroupMembers = memberDao.queryBuilder()
					.where(ClassMemberBeanDao.Properties.ClassId.eq(item.getClassId()),
							ClassMemberBeanDao.Properties.Type.notEq(1))
							.orderDesc(ClassMemberBeanDao.Properties.Type).list();
			groupChildren.add(studentGroupMembers);

		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void initViews() {

	}
}
