/*
 * Maps this module's four fragment layouts to their binding classes, and converts between binding
 * ids, names and layout tags. A layout resource id is first turned into a local id through
 * INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag must then equal that layout's "layout/<name>_0"
 * string before the binding is built. Two nested holder classes keep the name and tag tables, each
 * filled when its class is first used. collectDependencies supplies library mappers for layouts
 * this mapper does not cover.
 */
package com.cytenex.calfsaas;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cytenex.calfsaas.databinding.FragmentDomainConfirmationBindingImpl;
import com.cytenex.calfsaas.databinding.FragmentDomainInfoBindingImpl;
import com.cytenex.calfsaas.databinding.FragmentForgotPasswordBindingImpl;
import com.cytenex.calfsaas.databinding.FragmentLoginBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import resources.LayoutResources;

@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
   * "not one of these layouts".
   */
  private static final int LAYOUT_FRAGMENTDOMAINCONFIRMATION = 1;

  private static final int LAYOUT_FRAGMENTDOMAININFO = 2;

  private static final int LAYOUT_FRAGMENTFORGOTPASSWORD = 3;

  private static final int LAYOUT_FRAGMENTLOGIN = 4;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.fragment_domain_confirmation, LAYOUT_FRAGMENTDOMAINCONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.fragment_domain_info, LAYOUT_FRAGMENTDOMAININFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.fragment_forgot_password, LAYOUT_FRAGMENTFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.fragment_login, LAYOUT_FRAGMENTLOGIN);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = view.getTag();
      // Checked before the switch, so a view with no tag fails here for any of the four layouts,
      // not at a tag comparison.
      if(tag == null) throw new RuntimeException("view must have a tag");
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTDOMAINCONFIRMATION: {
          if ("layout/fragment_domain_confirmation_0".equals(tag)) {
            return new FragmentDomainConfirmationBindingImpl(bindingComponent, view);
          }
          // Any other tag, including one written for a different layout, ends here, and the
          // received value goes into the message.
          throw new IllegalArgumentException("The tag for fragment_domain_confirmation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOMAININFO: {
          if ("layout/fragment_domain_info_0".equals(tag)) {
            return new FragmentDomainInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_domain_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORGOTPASSWORD: {
          if ("layout/fragment_forgot_password_0".equals(tag)) {
            return new FragmentForgotPasswordBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forgot_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read. After the tag check on the first
    // view, this method returns null for every layout id.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = views[0].getTag();
      if(tag == null) throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new two-element list is built on each call: the data binding library's base adapters
    // mapper and a library module's mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.cytenex.mynuclolibrary.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for ids outside 0 to 18, so this method can return null.
    String tmpString = BrIdNameLookup.namesById.get(localId);
    return tmpString;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0. Checking the boxed Integer before returning
    // avoids an unboxing NullPointerException.
    if (tag == null) {
      return 0;
    }
    Integer tmpInt = LayoutNameLookup.idsByName.get(tag);
    if (tmpInt == null) {
      return 0;
    }
    return tmpInt;
  }

  /**
   * As a holder class, its table is built by Java class initialisation only on the first access to
   * namesById.
   */
  private static class BrIdNameLookup {
    static final SparseArray<String> namesById;

    static {
      namesById = new SparseArray<String>(19);
      namesById.put(0, "_all");
      namesById.put(1, "announcementNavigator");
      namesById.put(2, "bellNotificationNavigator");
      namesById.put(3, "bookmarkNavigator");
      namesById.put(4, "certificateNavigator");
      namesById.put(5, "classRoomDetailViewModel");
      namesById.put(6, "courseDetailViewModel");
      namesById.put(7, "courseItemClickListener");
      namesById.put(8, "courseLibraryDetailViewModel");
      namesById.put(9, "earnedBadgeItemViewModel");
      namesById.put(10, "eventCalendarViewModel");
      namesById.put(11, "itemViewModel");
      namesById.put(12, "modulesDetailViewModel");
      namesById.put(13, "noteitemViewModel");
      namesById.put(14, "pageHtmlDetailViewModel");
      namesById.put(15, "position");
      namesById.put(16, "programDetailViewModel");
      namesById.put(17, "question");
      namesById.put(18, "upcomingBadgeItemViewModel");
    }
  }

  /**
   * Each key must match a tag literal tested in getDataBinder, and each value is a layout id
   * present in INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static class LayoutNameLookup {
    static final HashMap<String, Integer> idsByName;

    static {
      idsByName = new HashMap<String, Integer>(4);
      idsByName.put("layout/fragment_domain_confirmation_0", LayoutResources.fragment_domain_confirmation);
      idsByName.put("layout/fragment_domain_info_0", LayoutResources.fragment_domain_info);
      idsByName.put("layout/fragment_forgot_password_0", LayoutResources.fragment_forgot_password);
      idsByName.put("layout/fragment_login_0", LayoutResources.fragment_login);
    }
  }
}
