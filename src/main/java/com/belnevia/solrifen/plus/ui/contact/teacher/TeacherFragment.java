/*
 * Shows one RecyclerView that switches between two adapters, the departments of the current tenant
 * and the teachers of one chosen department. currentDepart records which side is showing.
 * openDepart sets it, swaps in the teacher adapter and requests page 0; onBackPressed clears it
 * and swaps the department adapter back. The presenter fills each side through showDeportVo and
 * showTeacher, which replace the backing list and notify its adapter.
 */
package com.belnevia.solrifen.plus.ui.contact.teacher;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.DepartVo;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.contact.adapter.UserCompleteAdapter;
import com.belnevia.solrifen.plus.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConsultRouter;
import unnamed.TeacherPresenter;

/**
 * The teacher directory: the school's departments first; a department opens its teachers, and
 * back returns to the departments. A teacher opens their home page.
 */
public class TeacherFragment extends MvpFragment implements TeacherContract.View {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_items)
    RecyclerView rvItems;

    /**
     * Same object as mBasePresenter, held with its concrete type for the directory calls.
     */
    TeacherPresenter presenter;

    /**
     * DepartAdapter reads this list directly, and department clicks index it by position.
     */
    final List<DepartVo> departs = new ArrayList<>();
    /**
     * Shared with teacherAdapter by reference and refilled in place for each department.
     */
    final List<UserComplete> teachers = new ArrayList<>();
    DepartAdapter departAdapter;
    UserCompleteAdapter teacherAdapter;
    /** The department whose teachers are shown; null while the departments are shown. */
    DepartVo currentDepart;

    @Override
    public void inject() {
        presenter = new TeacherPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contact_teacher;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar.setTitleName("找老师");
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed returns false only when the departments are already showing, and
                // only then does the title bar's back close the activity.
                if (!onBackPressed()) {
                    getActivity().finish();
                }
            }
        });
        // One layout manager serves both adapters, since only the adapter is swapped.
        rvItems.setLayoutManager(new LinearLayoutManager(getActivity()));
        departAdapter = new DepartAdapter();
        departAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                openDepart(departs.get(position));
            }
        });
        teacherAdapter = new UserCompleteAdapter(this, teachers);
        teacherAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                UserComplete teacher = teachers.get(position);
                ConsultRouter.openUserDetail(mActivity, teacher.getId(), teacher.getUserRole());
            }
        });
        // Departments show first; teacherAdapter is attached only by openDepart.
        rvItems.setAdapter(departAdapter);
        // The departments of the user's school (tenant).
        presenter.getDeportVo(SystemManager.getInstance().getTenantInfo() == null ? null
                : SystemManager.getInstance().getTenantInfo().id);
    }

    private void openDepart(DepartVo depart) {
        currentDepart = depart;
        // Clearing before the adapter swap means the previous department's teachers are not shown
        // while this one loads, because setAdapter redraws from the emptied list.
        teachers.clear();
        titleBar.setTitleName(depart.getName());
        rvItems.setAdapter(teacherAdapter);
        // Only page 0 is requested, and no further paging follows here.
        presenter.getTeacher(depart.getId(), 0);
    }

    @Override
    public boolean onBackPressed() {
        // Back first leaves the teacher list; the department list is still loaded, so it needs no
        // new request.
        if (currentDepart != null) {
            currentDepart = null;
            titleBar.setTitleName("找老师");
            rvItems.setAdapter(departAdapter);
            return true;
        }
        return false;
    }

    @Override
    public void showDeportVo(List<DepartVo> list) {
        // Replaces rather than appends, so a repeated response does not duplicate departments; a
        // null list leaves it empty.
        departs.clear();
        if (list != null) {
            departs.addAll(list);
        }
        departAdapter.notifyDataSetChanged();
    }

    @Override
    public void showTeacher(List<UserComplete> list) {
        // One page holds the whole department.
        teachers.clear();
        // A null list leaves the department with no teachers shown.
        if (list != null) {
            teachers.addAll(list);
        }
        teacherAdapter.notifyDataSetChanged();
    }

    /**
     * Binds the fragment's departs list to name rows. Its count follows departs, so each change to
     * that list needs notifyDataSetChanged, as showDeportVo does. Clicks reach openDepart through
     * the listener set in onViewCreated.
     */
    class DepartAdapter extends ItemClickAdapter<DepartAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_name, parent, false));
        }

        @Override
        public void onAdapterBindViewHolder(Holder holder, int position) {
            holder.tvName.setText(departs.get(position).getName());
        }

        @Override
        public int getItemCount() {
            return departs.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView tvName;

            Holder(View itemView) {
                super(itemView);
                // The name view is looked up once per holder and reused on each rebind.
                tvName = itemView.findViewById(R.id.tv_name);
            }
        }
    }
}
