package app.resources;

public class BR {
  public static final int _all = 0;

  public static final int announcementNavigator = 1;

  public static final int bellNotificationNavigator = 2;

  public static final int bookmarkNavigator = 3;

  public static final int certificateNavigator = 4;

  public static final int classRoomDetailViewModel = 5;

  public static final int courseDetailViewModel = 6;

  public static final int courseItemClickListener = 7;

  public static final int courseLibraryDetailViewModel = 8;

  public static final int earnedBadgeItemViewModel = 9;

  public static final int eventCalendarViewModel = 10;

  public static final int itemViewModel = 11;

  public static final int modulesDetailViewModel = 12;

  public static final int noteitemViewModel = 13;

  public static final int pageHtmlDetailViewModel = 14;

  public static final int position = 15;

  public static final int programDetailViewModel = 16;

  public static final int question = 17;

  public static final int upcomingBadgeItemViewModel = 18;
}
