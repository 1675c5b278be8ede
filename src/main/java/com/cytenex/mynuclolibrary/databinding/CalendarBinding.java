/*
 * Gives typed access to the eleven views of the calendar screen layout: the month calendar widget,
 * its title and slide controls, and a list area with progress indicators. Either inflate overload
 * builds the layout and passes its root to bind. bind checks every required child in a fixed order
 * and throws on the first one it cannot find; otherwise it builds the binding through the private
 * constructor. Callers read the views from the public final fields and get the root through
 * getRoot.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import app.resources.R;

/**
 * Generated-style view binding over {@code R.layout.fragment_calendar}.
 */
public final class CalendarBinding implements ViewBinding {

    /**
     * The top view of the layout. bind casts it to LinearLayout, so a root of any other type
     * throws a ClassCastException before a binding exists.
     */
    private final LinearLayout rootView;

    @NonNull
    public final CompactCalendarView compactCalendarView;

    @NonNull
    public final ImageButton imageButton;

    @NonNull
    public final RelativeLayout listContainer;

    @NonNull
    public final LinearLayout monthLayout;

    @NonNull
    public final ProgressBar pbListProgressBar;

    @NonNull
    public final ProgressBar pbViewMore;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RelativeLayout rlProgressContainer;

    @NonNull
    public final Button slideCalendar;

    @NonNull
    public final TextView tvMonthTitle;

    @NonNull
    public final TextView tvNoDataFound;

    @NonNull
    public static CalendarBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with a null parent and no attachment, which leaves the root free
        // for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CalendarBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the parent only shapes the layout parameters.
        // Adding the root to the parent happens on the next lines and only when attachToParent is
        // true; in that case parent must not be null.
        View root = inflater.inflate(R.layout.fragment_calendar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Private, so bind is the only way to obtain an instance, and every reference it receives has
     * already been checked as non-null.
     */
    private CalendarBinding(@NonNull LinearLayout rootView,
                            @NonNull CompactCalendarView compactCalendarView,
                            @NonNull ImageButton imageButton,
                            @NonNull RelativeLayout listContainer,
                            @NonNull LinearLayout monthLayout,
                            @NonNull ProgressBar pbListProgressBar,
                            @NonNull ProgressBar pbViewMore,
                            @NonNull RecyclerView recyclerView,
                            @NonNull RelativeLayout rlProgressContainer,
                            @NonNull Button slideCalendar,
                            @NonNull TextView tvMonthTitle,
                            @NonNull TextView tvNoDataFound) {
        this.rootView = rootView;
        this.compactCalendarView = compactCalendarView;
        this.imageButton = imageButton;
        this.listContainer = listContainer;
        this.monthLayout = monthLayout;
        this.pbListProgressBar = pbListProgressBar;
        this.pbViewMore = pbViewMore;
        this.recyclerView = recyclerView;
        this.rlProgressContainer = rlProgressContainer;
        this.slideCalendar = slideCalendar;
        this.tvMonthTitle = tvMonthTitle;
        this.tvNoDataFound = tvNoDataFound;
    }

    @NonNull
    public static CalendarBinding bind(@NonNull View view) {
        // Updated before every lookup, so when the chain stops it holds the id that failed. With
        // compactCalendarView, imageButton and listContainer found but monthLayout missing, it is
        // R.id.monthLayout.
        int id;
        id = R.id.compactCalendarView;
        CompactCalendarView compactCalendarView = ViewBindings.findChildViewById(view, id);
        if (compactCalendarView != null) { id = R.id.imageButton;
        ImageButton imageButton = ViewBindings.findChildViewById(view, id);
        if (imageButton != null) { id = R.id.listContainer;
        RelativeLayout listContainer = ViewBindings.findChildViewById(view, id);
        if (listContainer != null) { id = R.id.monthLayout;
        LinearLayout monthLayout = ViewBindings.findChildViewById(view, id);
        if (monthLayout != null) { id = R.id.pbListProgressBar;
        ProgressBar pbListProgressBar = ViewBindings.findChildViewById(view, id);
        // The progress bar stored in pbViewMore is looked up under the id pb_view_more, so a
        // layout change must keep that id for this lookup to succeed.
        if (pbListProgressBar != null) { id = R.id.pb_view_more;
        ProgressBar pbViewMore = ViewBindings.findChildViewById(view, id);
        if (pbViewMore != null) { id = R.id.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) { id = R.id.rlProgressContainer;
        RelativeLayout rlProgressContainer = ViewBindings.findChildViewById(view, id);
        if (rlProgressContainer != null) { id = R.id.slideCalendar;
        Button slideCalendar = ViewBindings.findChildViewById(view, id);
        if (slideCalendar != null) { id = R.id.tvMonthTitle;
        TextView tvMonthTitle = ViewBindings.findChildViewById(view, id);
        if (tvMonthTitle != null) { id = R.id.tvNoDataFound;
        TextView tvNoDataFound = ViewBindings.findChildViewById(view, id);
        if (tvNoDataFound != null) {
            // Reached only when all eleven lookups have returned a view; the root is cast to
            // LinearLayout at this point.
            return new CalendarBinding((LinearLayout) view, compactCalendarView, imageButton,
                    listContainer, monthLayout, pbListProgressBar, pbViewMore, recyclerView,
                    rlProgressContainer, slideCalendar, tvMonthTitle, tvNoDataFound);
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        // Converts the failing id into its package:type/entry resource name for the exception
        // message.
        String missingId = view.getResources().getResourceName(id);
        // The failure is reported as a NullPointerException that names the missing view, not as a
        // null field in the binding.
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
