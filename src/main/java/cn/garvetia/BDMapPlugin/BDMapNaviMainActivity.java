package cn.garvetia.BDMapPlugin;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.adapter.BNRouteGuideView;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.qualaza.R;

/**
 * Turn-by-turn guidance, started by BDMapMainActivity with the route's start node under
 * ROUTE_PLAN_NODE. The navigator's guidance view sits below the back button.
 */
public class BDMapNaviMainActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bdmap_navi_main);
        BNRoutePlanNode node = (BNRoutePlanNode) getIntent().getSerializableExtra(BDMapMainActivity.ROUTE_PLAN_NODE);

        View btn_back = findViewById(R.id.nav_goback);
        btn_back.setOnClickListener(this);
        ((ViewGroup) btn_back.getParent()).addView(new BNRouteGuideView(this, node));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nav_goback) {
            finish();
        }
    }
}
