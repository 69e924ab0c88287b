/*
 * Offers three entries: help documents, customer-service phone numbers and feedback. onCreate
 * starts a configuration request whose response fills the help document URL, the service hours and
 * the phone list. The click handler reads those fields, so a tap before the response arrives
 * passes a null URL or null hours and an empty phone list.
 */
package com.calvotro.qingdaofootball.mine.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.mine.model.ConfigureModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.view.dialog.CustomerServiceDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class HelpCenterActivity extends BaseActivity implements View.OnClickListener {

    RelativeLayout rv_help_documentation, rv_customer_service, rv_feedback;

    String help_documentation;

    String customer_service_time;

    /**
     * Grows by one entry per phone in each configure response. The dialog receives this same list,
     * and its item position indexes into it when dialing.
     */
    List<String> customerServicePhoneBeen = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center_layout);
        initNavigationLayout("帮助中心", 0, "");
        initView();
        configure();
    }

    private void initView() {
        rv_help_documentation = (RelativeLayout) findViewById(R.id.rv_help_documentation);
        rv_help_documentation.setOnClickListener(this);

        rv_customer_service = (RelativeLayout) findViewById(R.id.rv_customer_service);
        rv_customer_service.setOnClickListener(this);

        rv_feedback = (RelativeLayout) findViewById(R.id.rv_feedback);
        rv_feedback.setOnClickListener(this);
    }

    /**
     * 获取配置
     */
    private void configure() {
        // Appends the phones in response order after reading the document URL and service hours;
        // nothing is done when the request fails, so the fields keep their earlier values.
        new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                ConfigureModel configureModel = new Gson().fromJson(result, ConfigureModel.class);
                help_documentation = configureModel.getResult().getHelp_doc_url();
                customer_service_time = configureModel.getResult().getCustomer_service_time();
                for (int i = 0; i < configureModel.getResult().getCustomer_service_phone().size(); i++) {
                    customerServicePhoneBeen.add(configureModel.getResult().getCustomer_service_phone().get(i));
                }
            }
        }).Get(Interface.api_configure);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rv_help_documentation:
                Intent intent = new Intent(HelpCenterActivity.this,
                        HelpDocumentActivity.class);
                // help_documentation stays null until configure succeeds.
                intent.putExtra("help_documentation", help_documentation);
                startActivity(intent);
                break;
            case R.id.rv_customer_service:
                CustomerServiceDialog customerServiceDialog = new CustomerServiceDialog(this,
                        customer_service_time, customerServicePhoneBeen);
                customerServiceDialog.setOnItemClickListener(new CustomerServiceDialog.OnItemClickLister() {
                    @Override
                    public void OnItemClick(int pos) {
                        // ACTION_DIAL only opens the dialer with the number filled in and places
                        // no call, so no call permission is needed here.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + customerServicePhoneBeen.get(pos));
                        intent.setData(data);
                        startActivity(intent);
                    }
                });
                customerServiceDialog.show();
                break;
            case R.id.rv_feedback:
                // Opens the native feedback form, which posts its content through NetWorkUtils.
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
        }
    }
}
