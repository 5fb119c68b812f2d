/*
 * Maps layout resource ids and view tags to the generated binding classes for the data binding
 * library's DataBinderMapper contract. getDataBinder turns a layout id into a small code through
 * layoutCodes, checks the root view's tag against the expected "layout/<name>_0" string for that
 * code, and then builds the matching binding. getLayoutId goes the other way, from a tag string to
 * a layout id through LayoutIds, and convertBrIdToString reads variable names from BrNames. All
 * three tables are static, filled once in static initializers and only read afterwards, so they
 * must be edited together: a layout present in one table but not another either yields null or
 * fails the tag check.
 */
package app.resources;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import app.databinding.AboutBindingImpl;
import app.databinding.AlertBindingImpl;
import app.databinding.AlertFilterItemBindingImpl;
import app.databinding.AlertItemBindingImpl;
import app.databinding.AlertsSheetBindingImpl;
import app.databinding.ChangePasswordBindingImpl;
import app.databinding.ChannelItemBindingImpl;
import app.databinding.ChipBindingImpl;
import app.databinding.DashboardBindingImpl;
import app.databinding.DashboardFilterItemBinding;
import app.databinding.DashboardListBindingImpl;
import app.databinding.DrawerItemBinding;
import app.databinding.DrawerTitleBindingImpl;
import app.databinding.ForgotPasswordBindingImpl;
import app.databinding.FragmentDashboardBinding;
import app.databinding.FrameLayoutBindingImpl;
import app.databinding.LoginBindingImpl;
import app.databinding.MainActivityBindingImpl;
import app.databinding.NavHeaderBindingImpl;
import app.databinding.NavMenuBindingImpl;
import app.databinding.ProgressBindingImpl;
import app.databinding.SeparatorBindingImpl;
import app.databinding.SettingsBindingImpl;
import app.databinding.TripItemBinding;
import app.databinding.TripItemBindingImpl;
import app.databinding.TripsBinding;
import app.databinding.VehicleAlertsBindingImpl;
import app.databinding.VehicleItemBinding;
import app.databinding.VehiclesBindingImpl;

import app.util.Strings;

import com.privilor.fleetmanger.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state; every method reads the static tables below, so separate instances
 * behave identically.
 */
public class AppDataBinderMapper extends DataBinderMapper {
  // Layout resource id -> code used by getDataBinder to pick the binding class.
  public static final SparseIntArray layoutCodes = new SparseIntArray(29);

  static {
    // Codes start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
    // treats 0 as "not a layout this mapper knows". The 29 codes, 1 to 29, each have exactly one
    // case in the switch of getDataBinder, and the initial capacity of 29 matches the entry count.
    layoutCodes.put(R.layout.activity_main, 1);
    layoutCodes.put(R.layout.activity_registration, 2);
    layoutCodes.put(R.layout.fragment_about, 3);
    layoutCodes.put(R.layout.fragment_alert, 4);
    layoutCodes.put(R.layout.fragment_alerts_sheet, 5);
    layoutCodes.put(R.layout.fragment_change_password, 6);
    layoutCodes.put(R.layout.fragment_dashboard, 7);
    layoutCodes.put(R.layout.fragment_dashboard_latest, 8);
    layoutCodes.put(R.layout.fragment_dashboard_original, 9);
    layoutCodes.put(R.layout.fragment_forgot_password, 10);
    layoutCodes.put(R.layout.fragment_login, 11);
    layoutCodes.put(R.layout.fragment_settings, 12);
    layoutCodes.put(R.layout.fragment_trips, 13);
    layoutCodes.put(R.layout.fragment_vehicles, 14);
    layoutCodes.put(R.layout.item_alert, 15);
    layoutCodes.put(R.layout.item_alert_filter, 16);
    layoutCodes.put(R.layout.item_alert_sheet, 17);
    layoutCodes.put(R.layout.item_channel, 18);
    layoutCodes.put(R.layout.item_dashboard_filter, 19);
    layoutCodes.put(R.layout.item_drawer, 20);
    layoutCodes.put(R.layout.item_progress, 21);
    layoutCodes.put(R.layout.item_reporting_interval, 22);
    layoutCodes.put(R.layout.item_title, 23);
    layoutCodes.put(R.layout.item_trip, 24);
    layoutCodes.put(R.layout.item_trip_original, 25);
    layoutCodes.put(R.layout.item_vehicle, 26);
    layoutCodes.put(R.layout.layout_drawer, 27);
    layoutCodes.put(R.layout.layout_nav_header, 28);
    layoutCodes.put(R.layout.layout_view, 29);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns a one-element list, sized for that single entry, holding the mapper from the
    // library's baseAdapters package, so this mapper declares exactly one dependency.
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Translates the resource id into the switch code; for example, R.layout.fragment_login gives
    // 11, while an id not put in layoutCodes gives 0 and falls straight through to the final
    // return of null.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose root view has no tag is an error here rather than a null result, so a
      // lost tag fails loudly instead of silently skipping binding.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a binding or throws, so no default is needed while layoutCodes
      // only holds codes 1 to 29. equals is called on the string literal, so a tag of any other
      // type simply fails the match, and the mismatch message includes the received tag through
      // Strings.concatObject.
      switch(localizedLayoutId) {
        case  1:
          if ("layout/activity_main_0".equals(tag)) {
            return new MainActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Strings.concatObject("The tag for activity_main is invalid. Received: ", tag));
        case  2:
          if ("layout/activity_registration_0".equals(tag)) {
            // The binding class is chosen per case and does not follow the layout name:
            // activity_registration builds FrameLayoutBindingImpl, fragment_alert builds
            // VehicleAlertsBindingImpl, and item_reporting_interval builds ChipBindingImpl, so
            // check this pairing whenever a layout is renamed.
            return new FrameLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Strings.concatObject("The tag for activity_registration is invalid. Received: ", tag));
        case  3:
          if ("layout/fragment_about_0".equals(tag)) {
            return new AboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Strings.concatObject("The tag for fragment_about is invalid. Received: ", tag));
        case  4:
          if ("layout/fragment_alert_0".equals(tag)) {
            return new VehicleAlertsBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Strings.concatObject("The tag for fragment_alert is invalid. Received: ", tag));
        case  5:
          if ("layout/fragment_alerts_sheet_0".equals(tag)) {
            return new AlertsSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Strings.concatObject("The tag for fragment_alerts_sheet is invalid. Received: ", tag));
        case  6:
          if ("layout/fragment_change_password_0".equals(tag)) {
            return new ChangePasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Strings.concatObject("The tag for fragment_change_password is invalid. Received: ", tag));
        case  7:
          if ("layout/fragment_dashboard_0".equals(tag)) {
            // Some cases, such as this one and the ones for fragment_trips, item_dashboard_filter,
            // item_drawer, item_trip_original and item_vehicle, construct a class without the Impl
            // suffix; each such class still needs a (DataBindingComponent, View) constructor.
            return new FragmentDashboardBinding(component, view);
          }
          throw new IllegalArgumentException(Strings.concatObject("The tag for fragment_dashboard is invalid. Received: ", tag));
        case  8:
          if ("layout/fragment_dashboard_latest_0".equals(tag)) {
            return new DashboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Strings.concatObject("The tag for fragment_dashboard_latest is invalid. Received: ", tag));
        case  9:
          if ("layout/fragment_dashboard_original_0".equals(tag)) {
            return new DashboardListBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Strings.concatObject("The tag for fragment_dashboard_original is invalid. Received: ", tag));
        case  10:
          if ("layout/fragment_forgot_password_0".equals(tag)) {
            return new ForgotPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Strings.concatObject("The tag for fragment_forgot_password is invalid. Received: ", tag));
        case  11:
          if ("layout/fragment_login_0".equals(tag)) {
            return new LoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Strings.concatObject("The tag for fragment_login is invalid. Received: ", tag));
        case  12:
          if ("layout/fragment_settings_0".equals(tag)) {
            return new SettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Strings.concatObject("The tag for fragment_settings is invalid. Received: ", tag));
        case  13:
          if ("layout/fragment_trips_0".equals(tag)) {
            return new TripsBinding(component, view);
          }
          throw new IllegalArgumentException(Strings.concatObject("The tag for fragment_trips is invalid. Received: ", tag));
        case  14:
          if ("layout/fragment_vehicles_0".equals(tag)) {
            return new VehiclesBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Strings.concatObject("The tag for fragment_vehicles is invalid. Received: ", tag));
        case  15:
          if ("layout/item_alert_0".equals(tag)) {
            return new AlertBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Strings.concatObject("The tag for item_alert is invalid. Received: ", tag));
        case  16:
          if ("layout/item_alert_filter_0".equals(tag)) {
            return new AlertFilterItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Strings.concatObject("The tag for item_alert_filter is invalid. Received: ", tag));
        case  17:
          if ("layout/item_alert_sheet_0".equals(tag)) {
            // item_alert_sheet maps to AlertItemBindingImpl, while item_alert maps to
            // AlertBindingImpl; the two similar names belong to different layouts.
            return new AlertItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Strings.concatObject("The tag for item_alert_sheet is invalid. Received: ", tag));
        case  18:
          if ("layout/item_channel_0".equals(tag)) {
            return new ChannelItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Strings.concatObject("The tag for item_channel is invalid. Received: ", tag));
        case  19:
          if ("layout/item_dashboard_filter_0".equals(tag)) {
            return new DashboardFilterItemBinding(component, view);
          }
          throw new IllegalArgumentException(Strings.concatObject("The tag for item_dashboard_filter is invalid. Received: ", tag));
        case  20:
          if ("layout/item_drawer_0".equals(tag)) {
            return new DrawerItemBinding(component, view);
          }
          throw new IllegalArgumentException(Strings.concatObject("The tag for item_drawer is invalid. Received: ", tag));
        case  21:
          if ("layout/item_progress_0".equals(tag)) {
            return new ProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Strings.concatObject("The tag for item_progress is invalid. Received: ", tag));
        case  22:
          if ("layout/item_reporting_interval_0".equals(tag)) {
            return new ChipBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Strings.concatObject("The tag for item_reporting_interval is invalid. Received: ", tag));
        case  23:
          if ("layout/item_title_0".equals(tag)) {
            return new DrawerTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Strings.concatObject("The tag for item_title is invalid. Received: ", tag));
        case  24:
          if ("layout/item_trip_0".equals(tag)) {
            // item_trip and item_trip_original are separate layouts with separate classes,
            // TripItemBindingImpl and TripItemBinding; swapping them would bind the wrong view
            // fields.
            return new TripItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Strings.concatObject("The tag for item_trip is invalid. Received: ", tag));
        case  25:
          if ("layout/item_trip_original_0".equals(tag)) {
            return new TripItemBinding(component, view);
          }
          throw new IllegalArgumentException(Strings.concatObject("The tag for item_trip_original is invalid. Received: ", tag));
        case  26:
          if ("layout/item_vehicle_0".equals(tag)) {
            return new VehicleItemBinding(component, view);
          }
          throw new IllegalArgumentException(Strings.concatObject("The tag for item_vehicle is invalid. Received: ", tag));
        case  27:
          if ("layout/layout_drawer_0".equals(tag)) {
            return new NavMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Strings.concatObject("The tag for layout_drawer is invalid. Received: ", tag));
        case  28:
          if ("layout/layout_nav_header_0".equals(tag)) {
            return new NavHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Strings.concatObject("The tag for layout_nav_header is invalid. Received: ", tag));
        case  29:
          if ("layout/layout_view_0".equals(tag)) {
            return new SeparatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Strings.concatObject("The tag for layout_view is invalid. Received: ", tag));
      }
    }
    // Reached only when the code is 0, that is, for a layout id absent from layoutCodes.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    // Checks the array for null, emptiness and an unknown layout before view[0] is read, so an
    // empty array returns null instead of raising an index error.
    if(view == null || view.length == 0 || layoutCodes.get(layoutId) <= 0) {
      return null;
    }
    // Only the first root view's tag is checked; the other views in the array are not inspected.
    if(view[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the value this method also uses for an unknown tag.
    if (tag == null) {
      return 0;
    }
    // The null check must come before unboxing: returning tmpVal directly as int would throw
    // NullPointerException for any tag not in the map. For example, "layout/item_vehicle_0"
    // returns R.layout.item_vehicle, and "layout/item_vehicle_1" returns 0.
    Integer tmpVal = LayoutIds.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, so any id outside 0 to 23 gives null
    // rather than an exception.
    return BrNames.names.get(localId);
  }

  // Binding variable id -> variable name.
  public static class BrNames {
    /**
     * The capacity of 24 equals the number of entries, whose ids run densely from 0 to 23.
     */
    public static final SparseArray<String> names = new SparseArray<String>(24);

    static {
      // After id 0, the names are in ascending character order, uppercase before lowercase, so
      // "alertVM" comes before "alertsSheetVM". Names are returned exactly as stored, including
      // "seperator".
      names.put(0, "_all");
      names.put(1, "aboutVM");
      names.put(2, "alert");
      names.put(3, "alertFilter");
      names.put(4, "alertVM");
      names.put(5, "alertsSheetVM");
      names.put(6, "changePasswordViewModel");
      names.put(7, "channel");
      names.put(8, "dashboardFilter");
      names.put(9, "dashboardVM");
      names.put(10, "drawerItem");
      names.put(11, "forgotPasswordVM");
      names.put(12, "mainVM");
      names.put(13, "progress");
      names.put(14, "registrationVM");
      names.put(15, "reportingInterval");
      names.put(16, "seperator");
      names.put(17, "settingsVM");
      names.put(18, "title");
      names.put(19, "trip");
      names.put(20, "tripsVM");
      names.put(21, "vehicle");
      names.put(22, "vehiclesVM");
      names.put(23, "viewModel");
    }
  }

  // View tag -> layout resource id.
  public static class LayoutIds {
    /**
     * The keys are the same strings that getDataBinder compares against, so each tag accepted
     * there round-trips. For example, "layout/fragment_login_0" gives R.layout.fragment_login,
     * that layout id gives code 11 in layoutCodes, and code 11 builds LoginBindingImpl.
     */
    public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(29);

    static {
      // Each key here must equal the literal in the matching switch case, character for character.
      // If they differ, getLayoutId finds a layout that getDataBinder then rejects with
      // IllegalArgumentException.
      tagToLayoutId.put("layout/activity_main_0", R.layout.activity_main);
      tagToLayoutId.put("layout/activity_registration_0", R.layout.activity_registration);
      tagToLayoutId.put("layout/fragment_about_0", R.layout.fragment_about);
      tagToLayoutId.put("layout/fragment_alert_0", R.layout.fragment_alert);
      tagToLayoutId.put("layout/fragment_alerts_sheet_0", R.layout.fragment_alerts_sheet);
      tagToLayoutId.put("layout/fragment_change_password_0", R.layout.fragment_change_password);
      tagToLayoutId.put("layout/fragment_dashboard_0", R.layout.fragment_dashboard);
      tagToLayoutId.put("layout/fragment_dashboard_latest_0", R.layout.fragment_dashboard_latest);
      tagToLayoutId.put("layout/fragment_dashboard_original_0", R.layout.fragment_dashboard_original);
      tagToLayoutId.put("layout/fragment_forgot_password_0", R.layout.fragment_forgot_password);
      tagToLayoutId.put("layout/fragment_login_0", R.layout.fragment_login);
      tagToLayoutId.put("layout/fragment_settings_0", R.layout.fragment_settings);
      tagToLayoutId.put("layout/fragment_trips_0", R.layout.fragment_trips);
      tagToLayoutId.put("layout/fragment_vehicles_0", R.layout.fragment_vehicles);
      tagToLayoutId.put("layout/item_alert_0", R.layout.item_alert);
      tagToLayoutId.put("layout/item_alert_filter_0", R.layout.item_alert_filter);
      tagToLayoutId.put("layout/item_alert_sheet_0", R.layout.item_alert_sheet);
      tagToLayoutId.put("layout/item_channel_0", R.layout.item_channel);
      tagToLayoutId.put("layout/item_dashboard_filter_0", R.layout.item_dashboard_filter);
      tagToLayoutId.put("layout/item_drawer_0", R.layout.item_drawer);
      tagToLayoutId.put("layout/item_progress_0", R.layout.item_progress);
      tagToLayoutId.put("layout/item_reporting_interval_0", R.layout.item_reporting_interval);
      tagToLayoutId.put("layout/item_title_0", R.layout.item_title);
      tagToLayoutId.put("layout/item_trip_0", R.layout.item_trip);
      tagToLayoutId.put("layout/item_trip_original_0", R.layout.item_trip_original);
      tagToLayoutId.put("layout/item_vehicle_0", R.layout.item_vehicle);
      tagToLayoutId.put("layout/layout_drawer_0", R.layout.layout_drawer);
      tagToLayoutId.put("layout/layout_nav_header_0", R.layout.layout_nav_header);
      tagToLayoutId.put("layout/layout_view_0", R.layout.layout_view);
    }
  }
}
