/*
 * Shows the stored user's avatar, name, role and park, and opens the service, need and setting
 * screens when their rows are tapped. initEvents wires the three click listeners through the view
 * binding vb. Each onFragmentResume call re-reads the user info from AppConfig, so values changed
 * elsewhere appear again when the fragment resumes.
 */
package com.smart.park.fragment;

import android.content.Intent;

import com.smart.kit.base.LazyFragment;
import com.smart.kit.manager.ImageManager;
import com.smart.park.AppConfig;
import com.smart.park.AppConstants;
import com.smart.park.CompanyActivity;
import com.smart.park.NeedsActivity;
import com.smart.park.R;
import com.smart.park.SettingActivity;
import com.smart.park.databinding.FragmentMineBinding;

import org.json.JSONObject;

/**
 * 我的
 */
public final class MineFragment extends LazyFragment<FragmentMineBinding> {

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected void initEvents() {
        // Each row starts its activity with an explicit Intent built from the app context.
        vb.tvService.setOnClickListener(v -> startActivity(new Intent(getAppContext(), CompanyActivity.class)));
        vb.tvNeed.setOnClickListener(v -> startActivity(new Intent(getAppContext(), NeedsActivity.class)));
        vb.tvSetting.setOnClickListener(v -> startActivity(new Intent(getAppContext(), SettingActivity.class)));
    }

    @Override
    protected void onFragmentFirstVisible() {

    }

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        showUserInfo();
    }

    private void showUserInfo() {
        JSONObject userObject = AppConfig.getUserInfo();
        // A sex value of 2 picks the woman placeholder. Any other value picks the man placeholder,
        // including a missing field, which optInt reads as 1.
        int resId = userObject.optInt("sex", 1) == 2 ? R.mipmap.img_head_woman : R.mipmap.img_head_man;
        // optString returns "" when avatar is missing, and that empty string is what getImagePath
        // then receives.
        ImageManager.displayImage(AppConstants.getImagePath(userObject.optString("avatar")), vb.ivHead, resId);
        // A missing realname also shows as an empty string.
        vb.tvName.setText(userObject.optString("realname"));
        vb.tvRole.setText(AppConfig.getAppRoleDesc());
        vb.tvPark.setText(AppConfig.getParkTxt());
    }
}
