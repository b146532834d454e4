package com.test.rommatch.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.imusic.ringshow.accessibilitysuper.permissionfix.PermissionCompat;
import com.imusic.ringshow.accessibilitysuper.util.AccessibilityHelper;
import com.imusic.ringshow.accessibilitysuper.util.AccessibilityUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.test.rommatch.R;
import com.test.rommatch.activity.PermissionGuideActivity;
import com.test.rommatch.activity.PermissionListActivity;
import com.test.rommatch.adapters.PermissionListAdapter;
import com.test.rommatch.entity.AutoPermission;
import com.test.rommatch.entity.PermissionArgs;
import com.test.rommatch.util.RomInfo;
import com.test.rommatch.util.PermissionManager;
import com.test.rommatch.util.PermissionStats;
import com.test.rommatch.util.PermissionEventTracker;
import com.test.rommatch.util.DelayedTask;
import com.test.rommatch.util.RomDetector;
import com.test.rommatch.util.PermissionLogger;
import com.test.rommatch.util.RetryCounter;
import com.test.rommatch.util.PermissionListProvider;
import com.imusic.ringshow.accessibilitysuper.ui.flow.PermissionActionListener;
import com.xmiles.step_xmiles.StringCipher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import unnamed.AppLabelUtil;
import unnamed.ResourceUtil;
import unnamed.PermissionPresenter;
import unnamed.PermissionSessionManager;
import unnamed.PermissionStatusItem;

public class PermissionListFragment extends Fragment implements View.OnClickListener {

    public static boolean isResumed = false;

    private static final String ARG_PERMISSION_LIST =
            StringCipher.decrypt("");

    private static final String ARG_INDEX =
            StringCipher.decrypt("");

    private static final String STATE_REQUESTING =
            StringCipher.decrypt("");

    private PermissionListAdapter adapter;
    private ArrayList<AutoPermission> permissions = new ArrayList<>();
    private int targetIndex = 0;
    private TextView titleView;
    private TextView tipsView;
    private RecyclerView recyclerView;
    private TextView repairButton;

    private int grantedCount;

    private AccessibilityHelper accessibilityHelper;

    private PermissionFlowController flowController;

    private PermissionPresenter presenter;

    private boolean needsRetry;

    private boolean isChecking = false;

    private boolean isRepairing = false;
    private boolean needsFinish = false;

    private AnimatorSet animatorSet;

    private void requestActivityClose() {
        setActivityState(true);
    }

    private boolean isActivityComplete() {
        if (getActivity() == null) {
            return false;
        }
        return ((PermissionListActivity) getActivity()).isComplete();
    }

    private boolean refreshPermissionStates() {
        int remainingCount = 0;

        for (AutoPermission permission : permissions) {
            int status = PermissionCompat.checkPermissionStatus(getActivity(), permission.getId(), 1);
            if (status == PermissionCompat.STATUS_GRANTED) {
                permission.setStatus(1);
            } else {
                remainingCount++;
                permission.setStatus(3);
            }
        }

        return remainingCount == 0;
    }

    private void setActivityState(boolean state) {
        PermissionListActivity activity = (PermissionListActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.notifyFlowState(state);
    }

    private void showAppSettingsGuide() {
        String pattern = StringCipher.decrypt("");
        String message = String.format(pattern, AppLabelUtil.getAppLabel(getActivity(), getActivity() == null ? "" : getActivity().getPackageName()));
        PermissionGuideActivity.startGuide(PermissionManager.getInstance().getContext(), message);
    }

    private void startRepairAnimation() {
        ObjectAnimator firstPulse = ObjectAnimator.ofFloat(
                repairButton,
                StringCipher.decrypt(""),
                0.95f, 1.0f
        );

        firstPulse.setRepeatMode(ObjectAnimator.REVERSE);
        firstPulse.setRepeatCount(ObjectAnimator.INFINITE);
        firstPulse.setDuration(500);

        ObjectAnimator secondPulse = ObjectAnimator.ofFloat(
                repairButton,
                StringCipher.decrypt(""),
                0.95f, 1.0f
        );

        secondPulse.setRepeatMode(ObjectAnimator.REVERSE);
        secondPulse.setRepeatCount(ObjectAnimator.INFINITE);
        secondPulse.setDuration(500);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(firstPulse, secondPulse);
        animatorSet.start();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!isRepairing) {
            return;
        }
        AutoPermission permission = permissions.get(position);
        presenter.onPermissionClick(permission);
    }

    public static PermissionListFragment newInstance(ArrayList<AutoPermission> permissions, boolean fromHome) {
        PermissionListFragment fragment = new PermissionListFragment();
        Bundle args = new Bundle();
        if (permissions != null) {
            args.putParcelableArrayList(ARG_PERMISSION_LIST, permissions);
        }

        args.putBoolean(PermissionArgs.ARG_AUTO_START, fromHome);
        fragment.setArguments(args);
        return fragment;
    }

    private void showGuideForPackage() {
        String pattern = StringCipher.decrypt("");
        String message = String.format(pattern, AppLabelUtil.getAppLabel(getActivity(), getActivity() == null ? "" : getActivity().getPackageName()));
        PermissionGuideActivity.startGuide(PermissionManager.getInstance().getContext(), message);
    }

    private void initPermissionFlow() {
        flowController = new PermissionFlowController();
        flowController.setListener(new PermissionActionListener() {
            @Override
            public void onPermissionResult(PermissionStatusItem result, boolean granted, int remainingCount) {
                if (result == null) {
                    return;
                }

                String key = StringCipher.decrypt("");

                String debugMsg = "" + granted;
                if (accessibilityHelper.isWaitingForGrant()) {
                    reportFlowStatus();
                }

                accessibilityHelper.setPermissionState(result.getId(), granted ? 1 : 0);
                if (getActivity() != null) {
                    ((PermissionListActivity) getActivity()).updateItemState(result.getId(), granted ? 1 : 0);
                }

                int index = indexOfPermission(result.getId());
                if (index != -1) {
                    permissions.get(index).setStatus(granted ? 1 : 3);
                    adapter.notifyItemChanged(index);
                }

                PermissionEventTracker.trackResult(result.getId(), granted);
                grantedCount++;
            }

            @Override
            public void onPermissionSkipped(PermissionStatusItem result) {
                accessibilityHelper.setPermissionState(result.getId(), 2);
                if (getActivity() != null) {
                    ((PermissionListActivity) getActivity()).updateItemState(result.getId(), 2);
                }
            }

            @Override
            public void onFlowFinished(boolean aborted) {
                releaseAccessibilityHelper();
                setActivityState(true);
                accessibilityHelper.stopListening();
                PermissionEventTracker.trackPermission(
                        PermissionListProvider.getCurrentId(), false);

                needsFinish = false;
            }

            @Override
            public void onStepStart(int step) {
            }

            @Override
            public void onProgress(int progress) {
            }
        });

        PermissionManager.getInstance().startFlow(getActivity(), permissions)
                .run(requireActivity(), flowController, i -> onFlowComplete(i));
    }

    private void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.permission_list_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        adapter.setOnItemClickListener((adapter, view1, position) -> onItemClick(adapter, view1, position));
    }

    private boolean tryStartRepair() {
        if (isActivityComplete()) {
            return false;
        }

        if (RetryCounter.getCount() < 2 && !RomDetector.isSkipped()) {
            if (!RomDetector.isSpecialRom() ||
                    !StringCipher.decrypt("").equals(RomInfo.getBrand()) ||
                    !StringCipher.decrypt("").equals(RomInfo.getVersion())) {
                return false;
            }
        }

        isRepairing = true;
        syncPermissionList();
        repairButton.setText(StringCipher.decrypt(""));
        return true;
    }

    private int indexOfPermission(int permissionId) {
        int index = -1;
        for (AutoPermission permission : permissions) {
            index++;
            if (permission.getId() == permissionId) {
                return index;
            }
        }
        return -1;
    }

    private void updateRepairButton() {
        if (!isRepairing) {
            return;
        }

        if (AccessibilityUtil.isAccessibilityEnabled(PermissionManager.getInstance().getContext())) {
            repairButton.setText(StringCipher.decrypt(""));
            repairButton.setEnabled(false);
            if (getActivity() == null) {
                return;
            }

            if (needsFinish) {
                ((PermissionListActivity) getActivity()).startRepair();
            } else {
                syncPermissionList();
                ((PermissionListActivity) getActivity()).openRepairPage();
            }
            return;
        }

        repairButton.setEnabled(true);
        repairButton.setText(StringCipher.decrypt(""));

        if (getActivity() == null) {
            return;
        }
        if (RetryCounter.getCount() < 2) {
            if (PermissionManager.getInstance().isFlowFinished()) {
                getActivity().finish();
            }
        } else if (RetryCounter.getCount() >= 2 && !isActivityComplete()) {
            syncPermissionList();
            ((PermissionListActivity) getActivity()).openRepairPage();
        } else if (isActivityComplete() && PermissionManager.getInstance().isFlowFinished()) {
            getActivity().finish();
        }
    }

    public static PermissionListFragment newInstanceByIndex(int index, boolean fromHome) {
        PermissionListFragment fragment = new PermissionListFragment();
        Bundle args = new Bundle();
        args.putBoolean(PermissionArgs.ARG_AUTO_START, fromHome);
        args.putInt(ARG_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("SetTextI18n")
    private void initViews(View view) {
        initRecyclerView(view);
        view.findViewById(R.id.close_iv).setOnClickListener(this);
        repairButton = view.findViewById(R.id.fragment_permission_list_repair);
        titleView = view.findViewById(R.id.fragment_permission_list_title);
        tipsView = view.findViewById(R.id.fragment_permission_list_tips);

        if (PermissionManager.getInstance().getContext() != null &&
                PermissionManager.getInstance().getContext().getPackageName() != null) {
            repairButton.setOnClickListener(this);
            startRepairAnimation();
        }
        tipsView.setText(StringCipher.decrypt("") + AppLabelUtil.getAppLabel(PermissionManager.getInstance().getContext(), PermissionManager.getInstance().getContext().getPackageName()) + StringCipher.decrypt(""));

    }

    private void updateTitleCount(int totalCount) {
        if (titleView == null) {
            return;
        }

        if (totalCount <= 0) {
            titleView.setText(StringCipher.decrypt(""));
            return;
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(String.valueOf(totalCount));

        if (AccessibilityUtil.isAccessibilityEnabled(PermissionManager.getInstance().getContext())) {
            spannableStringBuilder.append(StringCipher.decrypt(""));
        } else {
            spannableStringBuilder.append(StringCipher.decrypt(""));
        }

        spannableStringBuilder.setSpan(
                new ForegroundColorSpan(ResourceUtil.getColor(PermissionManager.getInstance().getAppContext())),
                0, 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        );

        titleView.setText(spannableStringBuilder);
    }

    private void onFlowComplete(int totalCount) {
        releaseAccessibilityHelper();
        needsFinish = false;
        PermissionSessionManager sessionManager = PermissionSessionManager.getInstance();
        sessionManager.resetSession();

        String key = StringCipher.decrypt("");
        String debugMsg = StringCipher.decrypt("");
        Iterator<AutoPermission> iterator = permissions.iterator();
        boolean reportSuccess = true;

        while (iterator.hasNext()) {
            AutoPermission permission = iterator.next();
            int status = permission.getStatus();
            if (status == 1) {
                continue;
            }

            permission.setStatus(3);
            reportSuccess = false;
        }

        adapter.notifyDataSetChanged();
        if (!reportSuccess) {
            String errorMsg = StringCipher.decrypt("");
            PermissionLogger.logError(errorMsg);
        } else {
            requestActivityClose();
        }
    }


    private void startPermissionFlow() {
        isRepairing = true;
        grantedCount = 0;

        if (RomDetector.isSkipped()) {
            return;
        }

        flowController.start();
        if (!AccessibilityUtil.isAccessibilityEnabled(PermissionManager.getInstance().getContext())) {
            if (getActivity() != null) {
                if (RomDetector.isGuideRomA()) {
                    DelayedTask.post(() -> showGuideForPackage(), 200L);
                } else if (RomDetector.isGuideRomB() && RomDetector.isGuideRomC()) {
                    DelayedTask.post(() -> {
                        PermissionGuideActivity.startGuide(PermissionManager.getInstance().getContext(), PermissionArgs.GUIDE_TYPE_SPECIAL);
                    }, 500L);
                } else {
                    DelayedTask.post(() -> showAppSettingsGuide(), 500L);
                }
            }
            return;
        }

        waitForPermissionGrant();
        if (getActivity() != null) {
            ((PermissionListActivity) getActivity()).startRepair();
        }
    }

    public void releaseAccessibilityHelper() {
        boolean isFinishing = getActivity() != null && (getActivity().isFinishing() || getActivity().isDestroyed());

        if (isFinishing) {
            return;
        }

        if (accessibilityHelper == null || !isChecking) {
            return;
        }

        isChecking = false;
        accessibilityHelper.stopListening();
    }

    public void waitForPermissionGrant() {
        if (!AccessibilityUtil.isAccessibilityEnabled(PermissionManager.getInstance().getContext())) {
            return;
        } else if (isChecking) {
            return;
        }

        boolean isFinishing = getActivity() != null && (getActivity().isFinishing() || getActivity().isDestroyed());

        int delayMs;
        if (!isFinishing) {
            int status = PermissionCompat.checkPermissionStatus(getActivity(), PermissionCompat.ID_OVERLAY, 3);

            if (status == PermissionCompat.STATUS_GRANTED && accessibilityHelper != null) {
                isChecking = true;
                accessibilityHelper.startListening();
                return;
            }
        }

        if (!isFinishing && accessibilityHelper != null) {
            delayMs = 1600;
            isChecking = true;
            DelayedTask.post(() -> {
                if (isChecking) {
                    accessibilityHelper.startListening();
                }
            }, delayMs);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.close_iv) {
            PermissionEventTracker.trackEvent(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""), "");
            setActivityState(refreshPermissionStates());
        }

        if (id == R.id.fragment_permission_list_repair) {
            continueRepairFlow();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccessibilityHelper.getInstance().init();
        isRepairing = PermissionListActivity.DEFAULT_REPAIRING;
        AccessibilityHelper.getInstance().register(new WeakReference<>(this));

        if (getArguments() != null) {
            ArrayList<AutoPermission> parcelableArrayList =
                    getArguments().getParcelableArrayList(ARG_PERMISSION_LIST);
            if (parcelableArrayList != null) {
                permissions.clear();
                permissions.addAll(parcelableArrayList);
            } else {
                targetIndex = getArguments().getInt(ARG_INDEX, 0);
                permissions.clear();
                permissions.add(PermissionListProvider.getPermission(targetIndex));
            }

            needsRetry = getArguments().getBoolean(PermissionArgs.ARG_AUTO_START, false);
        }

        adapter = new PermissionListAdapter(permissions, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceUtil.getLayoutId(PermissionManager.getInstance().getAppContext()), container, false);
    }

    @Override
    public void onDestroy() {
        String key = StringCipher.decrypt("");
        String debugMsg = StringCipher.decrypt("");

        releaseAccessibilityHelper();
        PermissionSessionManager.getInstance().endSession();
        super.onDestroy();

        if (RetryCounter.getCount() >= 2 || isActivityComplete()) {
            PermissionManager.setFlowActive(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (accessibilityHelper != null) {
            accessibilityHelper.destroy();
        }
        releaseAccessibilityHelper();
        PermissionManager.getInstance().reset();
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();

        if (animatorSet != null) {
            animatorSet.pause();
        }

        isResumed = false;
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();

        if (animatorSet != null) {
            animatorSet.resume();
        }

        if (targetIndex != 0 && isRepairing) {
            setActivityState(true);
        }

        PermissionLogger.logResume();

        boolean isCompleted = refreshPermissionStates();
        if (isCompleted) {
            releaseAccessibilityHelper();
        }

        if (presenter == null) {
            presenter = new PermissionPresenter(adapter, this, new Runnable() {
                public void run() {
                    requestActivityClose();
                }
            });
        }

        if (accessibilityHelper == null) {
            accessibilityHelper = AccessibilityHelper.getInstance();
        }

        updateTitleCount(presenter.countGranted(permissions));
        presenter.bindPermissions(permissions, new Runnable() {
            public void run() {
                PermissionListFragment.this.onResume();
            }
        });

        if (!tryStartRepair()) {
            updateRepairButton();
        }

        if (needsRetry) {
            if (targetIndex != 0) {
                isRepairing = true;
            }
            continueRepairFlow();
            needsRetry = false;
        }

        isResumed = true;
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        if (isRepairing) {
            outState.putBoolean(STATE_REQUESTING, true);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (PermissionManager.getInstance().getContext() == null) {
            FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
            return;
        }

        initViews(view);
        initPermissionFlow();
        permissions = PermissionCompat.normalizePermissions(permissions);
        adapter.notifyDataSetChanged();

        if (savedInstanceState != null && savedInstanceState.getBoolean(STATE_REQUESTING, false)) {
            needsRetry = true;
            isRepairing = true;
            updateRepairButton();
            needsFinish = true;
        }

        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public void reportFlowStatus() {
        if (!isChecking) {
            String message = StringCipher.decrypt("");
            PermissionLogger.logInfo(message);
        }
    }

    public void markNeedsFinish() {
        needsFinish = true;
    }

    public void continueRepairFlow() {
        String key = StringCipher.decrypt("");
        String debugMsg = StringCipher.decrypt("") + isRepairing + this;

        if (!isRepairing) {
            PermissionEventTracker.trackEvent(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""), "");

            PermissionStats.reset();
            PermissionLogger.logStart();
            startPermissionFlow();
            RetryCounter.reset();
            return;
        }

        PermissionManager.setFlowActive(true);
        PermissionEventTracker.trackEvent(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""), "");

        if (presenter != null && !presenter.isAllGranted(permissions)) {
            requestActivityClose();
        }
    }

    public void syncPermissionList() {
        if (permissions == null) {
            return;
        }

        String logPrefix = StringCipher.decrypt("");
        String logMsg = logPrefix + permissions.size();

        ArrayList<AutoPermission> availablePermissions = PermissionListProvider.getPermissions();
        if (availablePermissions.size() >= permissions.size()) {
            return;
        }

        boolean isFound = false;
        int idx = 0;

        while (idx < permissions.size()) {
            isFound = false;

            for (int i = 0; i < availablePermissions.size(); i++) {
                AutoPermission current = availablePermissions.get(i);
                isFound = current.getId() == permissions.get(idx).getId();
                if (isFound) {
                    break;
                }
            }

            if (isFound || permissions.isEmpty()) {
                idx++;
                continue;
            }

            String removeLog = StringCipher.decrypt("")
                    + permissions.get(idx).getName();

            permissions.remove(idx);
            adapter.notifyItemRemoved(idx);
        }
    }

    public void resetState() {
        needsRetry = false;
        needsFinish = false;
        isRepairing = false;
        isChecking = false;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
