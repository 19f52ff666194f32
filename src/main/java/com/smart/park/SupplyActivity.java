/*
 * Supply and demand screen that shows the company list fragment in lay_content. It opens the
 * publish-supply web page or the needs screen from two clickable areas each.
 */
package com.smart.park;

import android.content.Intent;
import android.view.View;

import com.smart.kit.base.BaseActivity;
import com.smart.park.databinding.ActivitySupplyBinding;
import com.smart.park.fragment.CompanyFragment;

/**
 * 供求
 */
public class SupplyActivity extends BaseActivity<ActivitySupplyBinding> {

    @Override
    protected void initViews() {
        // replace rather than add, so only one fragment occupies the content area.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.lay_content, CompanyFragment.newInstance())
                .commit();
    }

    @Override
    protected void initEvents() {
        vb.titleBar.setLeftLayoutClickListener(v -> finish());
        // One listener shared by the row and its label, so tapping either opens the same page.
        View.OnClickListener supply = v -> WebActivity.startWeb(this, AppConstants.URL_SUPPLY_PRIFIX, "发布供求", true);
        vb.lay1.setOnClickListener(supply);
        vb.tvSupply.setOnClickListener(supply);
        View.OnClickListener need = v -> startActivity(new Intent(this, NeedsActivity.class));
        vb.lay2.setOnClickListener(need);
        vb.tvNeed.setOnClickListener(need);
    }
}
