/*
 * View contract for the marketplace. It handles a product click and takes back sort and filter
 * choices: a field with a flag for sorting, and two string lists for filters and brands.
 */
package com.cytenex.mynuclolibrary.ui.marketplace;

import com.cytenex.mynuclolibrary.ui.base.BaseView;

import java.util.List;

import app.model.MarketplaceProduct;

public interface MarketplaceView extends BaseView {

    void onClickProduct(MarketplaceProduct product);

    void sortAppliedCallBack(String field, boolean isSortApplied);

    void filterAppliedCallback(List<String> updateFilterItemList, List<String> updateBrandItemList);

    @Override
    void hideProgress();

    @Override
    void showException(Exception e);

    @Override
    void showProgress();
}
