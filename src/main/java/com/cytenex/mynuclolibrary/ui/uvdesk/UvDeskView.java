package com.cytenex.mynuclolibrary.ui.uvdesk;

import com.cytenex.mynuclolibrary.ui.base.BaseView;
import com.cytenex.mynuclolibrary.util.ListRefreshCallback;

import app.model.SupportTicket;

public interface UvDeskView extends BaseView {

    void navigateToUvDeskDetail(SupportTicket supportTicket, ListRefreshCallback onRefreshCallBack);

    void filterAppliedCallback(String selectedSeverity, String selectedStatus,
                               String selectedFromDate, String selectedToDate);
}
