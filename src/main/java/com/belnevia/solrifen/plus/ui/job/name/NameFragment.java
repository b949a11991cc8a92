/*
 * Lets the user type or pick a school or major name and returns it to the host activity as a
 * result. The type passed to newInstance sets the title and hint in onViewCreated. Every text
 * change asks the presenter for matching names, which arrive through showNames and fill the list.
 * Tapping a row copies its name into the edit field, which fires another query. The title bar's
 * right action finishes the activity with the field's text under NAME.
 */
package com.belnevia.solrifen.plus.ui.job.name;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.Name;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.job.name.adapter.NameAdapter;
import com.belnevia.solrifen.plus.widget.ClearEditText;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.widget.recyclerview.wrapper.EmptyWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import unnamed.NamePresenter;

public class NameFragment extends MvpFragment implements NameContract.View {

	public static final int TYPE_SCHOOL = 1;
	public static final int TYPE_MAJOR = 2;
	public static final String TYPE = "type";
	public static final String NAME = "name";

	@BindView(R.id.title_bar)
	TitleBar titleBar;
	@BindView(R.id.et_name)
	ClearEditText etName;
	@BindView(R.id.rv_name)
	RecyclerView rvName;

	ArrayList<Name> mNameList;

	/**
	 * Any type other than TYPE_SCHOOL gets the major title and hint, but the raw value is still
	 * passed to the presenter.
	 */
	int currentType = TYPE_SCHOOL;
	Name currentTenantName;
	Name currentMajorName;
	NameAdapter nameAdapter;
	NamePresenter presenter;

	public static NameFragment newInstance(int type) {
		NameFragment fragment = new NameFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(TYPE, type);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void inject() {
		presenter = new NamePresenter(this);
		// mBasePresenter in the base class is set to the same presenter object.
		mBasePresenter = presenter;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mNameList = new ArrayList<>();
		currentTenantName = new Name(SystemManager.getInstance().getTenantInfo().name);
		currentMajorName = new Name(SystemManager.getInstance().getLoginUserInfo().major);
		
		Bundle arguments = getArguments();
		// Requires arguments to be set, as newInstance does; a missing TYPE key falls back to
		// TYPE_SCHOOL.
		currentType = arguments.getInt(TYPE, TYPE_SCHOOL);

		if (currentType == TYPE_SCHOOL) {
			titleBar.setTitleName("选择学校");
			etName.setHint(R.string.input_or_choose_school);
		} else {
			titleBar.setTitleName("选择专业");
			etName.setHint(R.string.input_or_choose_major);
		}
		etName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Queries on every edit, including the empty string after clearing and the setText
				// from a row click.
				presenter.getNames(s.toString(), currentType);
			}
		});

		titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
			@Override
			public void onClick(View view) {
				// Returns whatever the field holds, typed or picked, even when it is empty.
				getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra(NAME, etName.getText().toString()));
				getActivity().finish();
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_name_choose;
	}

	@Override
	public void showNames(List<Name> nameList) {
		// Refills the existing list in place, so the row click listener indexes into the latest
		// results.
		mNameList.clear();
		mNameList.addAll(nameList);
		// The adapter, empty-view wrapper, layout manager and divider are set up only on the first
		// result; later results just notify the wrapper returned by getAdapter.
		if (nameAdapter == null) {
			nameAdapter = new NameAdapter(mNameList);
			nameAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(View view, int position) {
					etName.setText(mNameList.get(position).getName());
					// Moves the cursor to the end of the inserted name.
					etName.setSelection(etName.length());
				}
			});
			EmptyWrapper nameAdapterAdapter = new EmptyWrapper<>(nameAdapter);
			nameAdapterAdapter.setEmptyView(R.layout.item_record_empty_name);

			rvName.setAdapter(nameAdapterAdapter);
			rvName.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));

			final int color = getResources().getColor(R.color.contact_divider);
			HorizontalDividerItemDecoration horizontalDividerItemDecoration = new HorizontalDividerItemDecoration.Builder(mActivity)
					.color(color)
					.sizeResId(R.dimen.contact_divider)
					.marginResId(R.dimen.contact_space, R.dimen.contact_space)
					.build();
			rvName.addItemDecoration(horizontalDividerItemDecoration);

		} else {
			rvName.getAdapter().notifyDataSetChanged();
		}

	}
}
