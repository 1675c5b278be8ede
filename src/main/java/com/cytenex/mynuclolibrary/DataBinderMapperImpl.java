/*
 * Maps layout resources to their generated data-binding classes, so the data binding framework can
 * build the right binding for an inflated view. A resource layout id is first turned into a small
 * local code through INTERNAL_LAYOUT_ID_LOOKUP. The switch in getDataBinder then checks the root
 * view's tag string and constructs the matching binding. getLayoutId works the other way, from a
 * tag string to the resource id, and convertBrIdToString turns numeric binding variable ids into
 * names. All lookup tables are static, filled once at class load and only read afterwards.
 */
package com.cytenex.mynuclolibrary;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cytenex.mynuclolibrary.databinding.ActivityProgramDetailBindingImpl;
import com.cytenex.mynuclolibrary.databinding.ActivitySaasCourseDetailBindingImpl;
import com.cytenex.mynuclolibrary.databinding.AnnouncementRowBindingImpl;
import com.cytenex.mynuclolibrary.databinding.AttachmentDetailBindingImpl;
import com.cytenex.mynuclolibrary.databinding.BadgeItemBinding;
import com.cytenex.mynuclolibrary.databinding.CertificateItemBinding;
import com.cytenex.mynuclolibrary.databinding.ClassRoomDetailBinding;
import com.cytenex.mynuclolibrary.databinding.CourseDescriptionBinding;
import com.cytenex.mynuclolibrary.databinding.CourseProgramScheduleBindingImpl;
import com.cytenex.mynuclolibrary.databinding.CourseLibraryDetailBindingImpl;
import com.cytenex.mynuclolibrary.databinding.ActivityProgramDetailNewBindingImpl;
import com.cytenex.mynuclolibrary.databinding.CourseDetailContentBinding;
import com.cytenex.mynuclolibrary.databinding.CourseDetailNewActivityBindingImpl;
import com.cytenex.mynuclolibrary.databinding.CourseLibraryRowBindingImpl;
import com.cytenex.mynuclolibrary.databinding.ItemBellNotificationBinding;
import com.cytenex.mynuclolibrary.databinding.MarketplaceItemBinding;
import com.cytenex.mynuclolibrary.databinding.MarketplaceDashboardRowBindingImpl;
import com.cytenex.mynuclolibrary.databinding.MarketplaceProductRowBindingImpl;
import com.cytenex.mynuclolibrary.databinding.ModulesDetailBindingImpl;
import com.cytenex.mynuclolibrary.databinding.NoteItemBinding;
import com.cytenex.mynuclolibrary.databinding.PageHtmlDetailBinding;
import com.cytenex.mynuclolibrary.databinding.RowBadgesEarnedBindingImpl;
import com.cytenex.mynuclolibrary.databinding.RowBookmarkBindingImpl;
import com.cytenex.mynuclolibrary.databinding.RowDashboardCalendarEventBindingImpl;
import com.cytenex.mynuclolibrary.databinding.RowRedemptionHistoryBindingImpl;
import com.cytenex.mynuclolibrary.databinding.RowWalletHistoryBindingImpl;
import com.cytenex.mynuclolibrary.databinding.RubricQuestionItemBindingImpl;
import com.cytenex.mynuclolibrary.databinding.UpcomingBadgeItemBindingImpl;
import com.cytenex.mynuclolibrary.databinding.UserResourcesBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.resources.LayoutIds;

/**
 * Each of the 29 layouts must appear consistently in several places: a LAYOUT_* code, an entry in
 * INTERNAL_LAYOUT_ID_LOOKUP, and a tag string in both the getDataBinder switch and
 * InnerLayoutIdLookup. A layout left out of the lookup or the switch makes getDataBinder return
 * null for it, and one left out of InnerLayoutIdLookup makes getLayoutId return 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes run from 1 to 29 with no gaps. 0 stays unused because SparseIntArray.get returns 0
   * for an absent key, and getDataBinder treats any code above 0 as a known layout.
   */
  private static final int LAYOUT_ACTIVITYCOURSEDETAILNEW = 1;

  private static final int LAYOUT_ACTIVITYCOURSELIBRARYDETAIL = 2;

  private static final int LAYOUT_ACTIVITYPAGEHTML = 3;

  private static final int LAYOUT_ACTIVITYPROGRAMDETAIL = 4;

  private static final int LAYOUT_ACTIVITYPROGRAMDETAILNEW = 5;

  private static final int LAYOUT_ACTIVITYSAASCOURSEDETAIL = 6;

  private static final int LAYOUT_ANNOUNCEMENTROW = 7;

  private static final int LAYOUT_BELLNOTIFICATIONROW = 8;

  private static final int LAYOUT_CERTIFICATEROW = 9;

  private static final int LAYOUT_COURSELIBRARYROW = 10;

  private static final int LAYOUT_FRAGMENTASSIGNMENT = 11;

  private static final int LAYOUT_FRAGMENTATTACHMENTDETAIL = 12;

  private static final int LAYOUT_FRAGMENTCLASSROOMMODULE = 13;

  private static final int LAYOUT_FRAGMENTCOURSEPROGRAMMENTORS = 14;

  private static final int LAYOUT_FRAGMENTCOURSEPROGRAMSCHEDULE = 15;

  private static final int LAYOUT_FRAGMENTSAASABOUT = 16;

  private static final int LAYOUT_FRAGMENTSAASMATERIALS = 17;

  private static final int LAYOUT_ROWBADGESEARNED = 18;

  private static final int LAYOUT_ROWBOOKMARK = 19;

  private static final int LAYOUT_ROWDASHBOARDCALENDAREVENT = 20;

  private static final int LAYOUT_ROWMARKETPLACEPRODUCTDASHBOARD = 21;

  private static final int LAYOUT_ROWMARKETPLACEPRODUCTLIST = 22;

  private static final int LAYOUT_ROWNOTES = 23;

  private static final int LAYOUT_ROWPARTICIPANTSCORE = 24;

  private static final int LAYOUT_ROWREDEMPTIONHISTORY = 25;

  private static final int LAYOUT_ROWTESTIMONIALMARKETPLACE = 26;

  private static final int LAYOUT_ROWUPCOMINGBADGES = 27;

  private static final int LAYOUT_ROWWALLETHISTORY = 28;

  /**
   * The highest code, 29, equals the number of layouts and the initial capacity given to both
   * layout tables.
   */
  private static final int LAYOUT_RUBRICASSESMENTQUESTIONITEMLAYOUT = 29;

  // Maps resource layout ids to the local LAYOUT_* constants
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(29);

  static {
    // Registration order does not affect lookups, because SparseIntArray keeps its keys sorted and
    // searches them. If two LayoutIds fields shared a value, the later put would overwrite the
    // earlier code.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_course_detail_new, LAYOUT_ACTIVITYCOURSEDETAILNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_course_library_detail, LAYOUT_ACTIVITYCOURSELIBRARYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_page_html, LAYOUT_ACTIVITYPAGEHTML);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_program_detail, LAYOUT_ACTIVITYPROGRAMDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_program_detail_new, LAYOUT_ACTIVITYPROGRAMDETAILNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_saas_course_detail, LAYOUT_ACTIVITYSAASCOURSEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.announcement_row, LAYOUT_ANNOUNCEMENTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.bell_notification_row, LAYOUT_BELLNOTIFICATIONROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.certificate_row, LAYOUT_CERTIFICATEROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.course_library_row, LAYOUT_COURSELIBRARYROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_assignment, LAYOUT_FRAGMENTASSIGNMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_attachment_detail, LAYOUT_FRAGMENTATTACHMENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_classroom_module, LAYOUT_FRAGMENTCLASSROOMMODULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_course_program_mentors, LAYOUT_FRAGMENTCOURSEPROGRAMMENTORS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_course_program_schedule, LAYOUT_FRAGMENTCOURSEPROGRAMSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_saas_about, LAYOUT_FRAGMENTSAASABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_saas_materials, LAYOUT_FRAGMENTSAASMATERIALS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.row_badges_earned, LAYOUT_ROWBADGESEARNED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.row_bookmark, LAYOUT_ROWBOOKMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.row_dashboard_calendar_event, LAYOUT_ROWDASHBOARDCALENDAREVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.row_marketplace_product_dashboard, LAYOUT_ROWMARKETPLACEPRODUCTDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.row_marketplace_product_list, LAYOUT_ROWMARKETPLACEPRODUCTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.row_notes, LAYOUT_ROWNOTES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.row_participant_score, LAYOUT_ROWPARTICIPANTSCORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.row_redemption_history, LAYOUT_ROWREDEMPTIONHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.row_testimonial_marketplace, LAYOUT_ROWTESTIMONIALMARKETPLACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.row_upcoming_badges, LAYOUT_ROWUPCOMINGBADGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.row_wallet_history, LAYOUT_ROWWALLETHISTORY);
    // This is the last of 29 entries, matching the capacity passed to the SparseIntArray
    // constructor, so the array need not grow while the static block runs.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.rubric_assesment_question_item_layout, LAYOUT_RUBRICASSESMENTQUESTIONITEMLAYOUT);
  }

  /**
   * Called with the resource id of the inflated layout and the view at its root. It returns null
   * when the id is not one of the 29 layouts registered here. For a registered id it either
   * returns a new binding or throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, an id that was never put in the static block yields 0 here, so the branch below
    // is skipped and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag string identifies which layout file the view came from. Each case below accepts
      // exactly one string, of the form layout/<name>_0.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag fails here with RuntimeException before reaching
      // the switch, so the switch never compares against null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no default branch. A code present in INTERNAL_LAYOUT_ID_LOOKUP but lacking
      // a case here falls out of the switch, and the method returns null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCOURSEDETAILNEW: {
          // The string constant is the receiver of equals, so the test works for any tag object. A
          // tag that is not a String, or differs in any character, fails the test.
          if("layout/activity_course_detail_new_0".equals(tag)) {
            // A new binding object is built on every call and nothing is cached, so two calls with
            // the same view produce two separate bindings.
            return new CourseDetailNewActivityBindingImpl(component, view);
          }
          // A non-null tag that does not match throws IllegalArgumentException naming the layout
          // and the value received. For example, a tag of "layout/activity_course_detail_new_1"
          // fails equals and lands here.
          throw new IllegalArgumentException("The tag for activity_course_detail_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOURSELIBRARYDETAIL: {
          if("layout/activity_course_library_detail_0".equals(tag)) {
            return new CourseLibraryDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_course_library_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAGEHTML: {
          if("layout/activity_page_html_0".equals(tag)) {
            // This case constructs PageHtmlDetailBinding directly, while most cases build a class
            // ending in Impl. Either way, the constructor receives the same component and root
            // view.
            return new PageHtmlDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_page_html is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROGRAMDETAIL: {
          if("layout/activity_program_detail_0".equals(tag)) {
            return new ActivityProgramDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_program_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROGRAMDETAILNEW: {
          if("layout/activity_program_detail_new_0".equals(tag)) {
            return new ActivityProgramDetailNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_program_detail_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSAASCOURSEDETAIL: {
          if("layout/activity_saas_course_detail_0".equals(tag)) {
            return new ActivitySaasCourseDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_saas_course_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ANNOUNCEMENTROW: {
          if("layout/announcement_row_0".equals(tag)) {
            return new AnnouncementRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for announcement_row is invalid. Received: " + tag);
        }
        case  LAYOUT_BELLNOTIFICATIONROW: {
          if("layout/bell_notification_row_0".equals(tag)) {
            return new ItemBellNotificationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bell_notification_row is invalid. Received: " + tag);
        }
        case  LAYOUT_CERTIFICATEROW: {
          if("layout/certificate_row_0".equals(tag)) {
            return new CertificateItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for certificate_row is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSELIBRARYROW: {
          if("layout/course_library_row_0".equals(tag)) {
            return new CourseLibraryRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for course_library_row is invalid. Received: " + tag);
        }
        // Binding classes are chosen per layout here, not derived from the layout name.
        // fragment_assignment builds ModulesDetailBindingImpl, and several later cases pair
        // layouts with differently named classes.
        case  LAYOUT_FRAGMENTASSIGNMENT: {
          if("layout/fragment_assignment_0".equals(tag)) {
            return new ModulesDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_assignment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTATTACHMENTDETAIL: {
          if("layout/fragment_attachment_detail_0".equals(tag)) {
            return new AttachmentDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_attachment_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCLASSROOMMODULE: {
          if("layout/fragment_classroom_module_0".equals(tag)) {
            return new ClassRoomDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_classroom_module is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOURSEPROGRAMMENTORS: {
          if("layout/fragment_course_program_mentors_0".equals(tag)) {
            return new CourseDescriptionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_course_program_mentors is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOURSEPROGRAMSCHEDULE: {
          if("layout/fragment_course_program_schedule_0".equals(tag)) {
            return new CourseProgramScheduleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_course_program_schedule is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSAASABOUT: {
          if("layout/fragment_saas_about_0".equals(tag)) {
            return new CourseDetailContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_saas_about is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSAASMATERIALS: {
          if("layout/fragment_saas_materials_0".equals(tag)) {
            return new UserResourcesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_saas_materials is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWBADGESEARNED: {
          if("layout/row_badges_earned_0".equals(tag)) {
            return new RowBadgesEarnedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_badges_earned is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWBOOKMARK: {
          if("layout/row_bookmark_0".equals(tag)) {
            return new RowBookmarkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_bookmark is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWDASHBOARDCALENDAREVENT: {
          if("layout/row_dashboard_calendar_event_0".equals(tag)) {
            return new RowDashboardCalendarEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_dashboard_calendar_event is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWMARKETPLACEPRODUCTDASHBOARD: {
          if("layout/row_marketplace_product_dashboard_0".equals(tag)) {
            return new MarketplaceDashboardRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_marketplace_product_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWMARKETPLACEPRODUCTLIST: {
          if("layout/row_marketplace_product_list_0".equals(tag)) {
            return new MarketplaceProductRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_marketplace_product_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWNOTES: {
          if("layout/row_notes_0".equals(tag)) {
            return new NoteItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_notes is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWPARTICIPANTSCORE: {
          if("layout/row_participant_score_0".equals(tag)) {
            return new BadgeItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_participant_score is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWREDEMPTIONHISTORY: {
          if("layout/row_redemption_history_0".equals(tag)) {
            return new RowRedemptionHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_redemption_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWTESTIMONIALMARKETPLACE: {
          if("layout/row_testimonial_marketplace_0".equals(tag)) {
            return new MarketplaceItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_testimonial_marketplace is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWUPCOMINGBADGES: {
          if("layout/row_upcoming_badges_0".equals(tag)) {
            return new UpcomingBadgeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_upcoming_badges is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWWALLETHISTORY: {
          if("layout/row_wallet_history_0".equals(tag)) {
            return new RowWalletHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_wallet_history is invalid. Received: " + tag);
        }
        case  LAYOUT_RUBRICASSESMENTQUESTIONITEMLAYOUT: {
          if("layout/rubric_assesment_question_item_layout_0".equals(tag)) {
            return new RubricQuestionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rubric_assesment_question_item_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not registered here, or when its code has no case in the
    // switch.
    return null;
  }

  /**
   * This variant takes several root views. Only views[0] has its tag examined.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so the views[0] access below is always
    // in bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same resource-to-code translation as the single-view method. An unknown id gives 0
    // and skips the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other elements of the array are never inspected.
      final Object tag = views[0].getTag();
      // For a known layout, a missing tag on the first view throws, the same check the single-view
      // method makes.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Works as the inverse of the switch above, turning a tag string back into the resource layout
   * id, with 0 meaning unknown.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map, the same value an unknown tag produces, so
    // callers see one result for both cases.
    if (tag == null) {
      return 0;
    }
    // Keys are the exact tag strings, for example "layout/row_notes_0" maps to
    // LayoutIds.row_notes. The Integer is unboxed only after the null check, so a missing
    // key returns 0 instead of throwing NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric binding variable id into its name. For example, 15 gives "position" and 0
   * gives "_all".
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    // SparseArray.get returns null for any id outside 0 to 18, and that null is passed straight
    // back to the caller.
    return tmpVal;
  }

  /**
   * Lists other mappers to be consulted alongside this one. The single entry is the androidx base
   * adapters mapper, and a new instance of it is created on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the names of this module's binding variables, keyed by their numeric ids. Only
   * convertBrIdToString reads it.
   */
  private static class InnerBrLookup {
    /**
     * Ids 0 to 18 give 19 entries, matching this initial capacity.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(19);

    static {
      // Id 0 is "_all", the data binding name meaning every property changed. The remaining ids
      // are assigned consecutively in alphabetical order of the variable names, from
      // announcementNavigator at 1 to upcomingBadgeItemViewModel at 18.
      sKeys.put(0, "_all");
      sKeys.put(1, "announcementNavigator");
      sKeys.put(2, "bellNotificationNavigator");
      sKeys.put(3, "bookmarkNavigator");
      sKeys.put(4, "certificateNavigator");
      sKeys.put(5, "classRoomDetailViewModel");
      sKeys.put(6, "courseDetailViewModel");
      sKeys.put(7, "courseItemClickListener");
      sKeys.put(8, "courseLibraryDetailViewModel");
      sKeys.put(9, "earnedBadgeItemViewModel");
      sKeys.put(10, "eventCalendarViewModel");
      sKeys.put(11, "itemViewModel");
      sKeys.put(12, "modulesDetailViewModel");
      sKeys.put(13, "noteitemViewModel");
      sKeys.put(14, "pageHtmlDetailViewModel");
      sKeys.put(15, "position");
      sKeys.put(16, "programDetailViewModel");
      sKeys.put(17, "question");
      // This is the highest id, 18, so any larger id passed to convertBrIdToString finds no entry.
      sKeys.put(18, "upcomingBadgeItemViewModel");
    }
  }

  /**
   * String-keyed table behind getLayoutId. Each key is the tag string that the getDataBinder
   * switch compares against, and each value is the matching resource id from LayoutIds.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The table holds 29 entries, one per layout code, and no two keys are equal, so no put
     * overwrites another.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(29);

    static {
      // Keys must match the getDataBinder tag strings character for character, because HashMap
      // lookup is exact. A key that differs makes getLayoutId return 0 for that layout.
      sKeys.put("layout/activity_course_detail_new_0", LayoutIds.activity_course_detail_new);
      sKeys.put("layout/activity_course_library_detail_0", LayoutIds.activity_course_library_detail);
      sKeys.put("layout/activity_page_html_0", LayoutIds.activity_page_html);
      sKeys.put("layout/activity_program_detail_0", LayoutIds.activity_program_detail);
      sKeys.put("layout/activity_program_detail_new_0", LayoutIds.activity_program_detail_new);
      sKeys.put("layout/activity_saas_course_detail_0", LayoutIds.activity_saas_course_detail);
      sKeys.put("layout/announcement_row_0", LayoutIds.announcement_row);
      sKeys.put("layout/bell_notification_row_0", LayoutIds.bell_notification_row);
      sKeys.put("layout/certificate_row_0", LayoutIds.certificate_row);
      sKeys.put("layout/course_library_row_0", LayoutIds.course_library_row);
      sKeys.put("layout/fragment_assignment_0", LayoutIds.fragment_assignment);
      sKeys.put("layout/fragment_attachment_detail_0", LayoutIds.fragment_attachment_detail);
      sKeys.put("layout/fragment_classroom_module_0", LayoutIds.fragment_classroom_module);
      sKeys.put("layout/fragment_course_program_mentors_0", LayoutIds.fragment_course_program_mentors);
      sKeys.put("layout/fragment_course_program_schedule_0", LayoutIds.fragment_course_program_schedule);
      sKeys.put("layout/fragment_saas_about_0", LayoutIds.fragment_saas_about);
      sKeys.put("layout/fragment_saas_materials_0", LayoutIds.fragment_saas_materials);
      sKeys.put("layout/row_badges_earned_0", LayoutIds.row_badges_earned);
      sKeys.put("layout/row_bookmark_0", LayoutIds.row_bookmark);
      sKeys.put("layout/row_dashboard_calendar_event_0", LayoutIds.row_dashboard_calendar_event);
      sKeys.put("layout/row_marketplace_product_dashboard_0", LayoutIds.row_marketplace_product_dashboard);
      sKeys.put("layout/row_marketplace_product_list_0", LayoutIds.row_marketplace_product_list);
      sKeys.put("layout/row_notes_0", LayoutIds.row_notes);
      sKeys.put("layout/row_participant_score_0", LayoutIds.row_participant_score);
      sKeys.put("layout/row_redemption_history_0", LayoutIds.row_redemption_history);
      sKeys.put("layout/row_testimonial_marketplace_0", LayoutIds.row_testimonial_marketplace);
      sKeys.put("layout/row_upcoming_badges_0", LayoutIds.row_upcoming_badges);
      sKeys.put("layout/row_wallet_history_0", LayoutIds.row_wallet_history);
      // This is the last of 29 entries, mirroring the last case of the switch and the last entry
      // in INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/rubric_assesment_question_item_layout_0", LayoutIds.rubric_assesment_question_item_layout);
    }
  }
}
