/*
 * Data holder for one promoted app, built either by Gson from the apps list or by the constructor,
 * whose trailing arguments become the filter. buildAppsArray assembles the fixed set of entries.
 * In each of them the filter lists other packages and never the entry's own packageId.
 */
package welrivel.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * One entry of the "more apps" list. The list is kept as JSON (Gson) in the apps-list file; icon
 * and image are addresses of pictures, color is "#RRGGBB", and filter names the packages of the
 * apps that show this entry.
 */
public class MyApp implements Serializable {

    private String title;
    private String content;
    private String icon;
    private String image;
    private String color;
    private String packageId;
    private ArrayList<String> filter;

    public MyApp(String title, String content, String icon, String image, String color, String packageId, String... filter) {
        this.title = title;
        this.content = content;
        this.icon = icon;
        this.image = image;
        this.color = color;
        this.packageId = packageId;
        // Arrays.asList gives a fixed-size view of the varargs array, and copying it into an
        // ArrayList makes the filter resizable and matches the field type; with no trailing
        // arguments the filter is empty, not null.
        this.filter = new ArrayList<>(Arrays.asList(filter));
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public String getImage() {
        return image;
    }

    public String getColor() {
        return color;
    }

    public String getPackageId() {
        return packageId;
    }

    /**
     * Returns the list held by this entry, so changes the caller makes to it change the entry.
     */
    public ArrayList<String> getFilter() {
        return filter;
    }

    /**
     * The entries that the apps-list file holds.
     */
    public static ArrayList<MyApp> buildAppsArray() {
        ArrayList<MyApp> apps = new ArrayList<>();
        apps.add(new MyApp("Shift Manager", "Track your shifts and your pay",
                "https://downloads.example/apps/shift_manager_icon.png", "https://downloads.example/apps/shift_manager_image.png",
                "#FF9800", "welrivel.shiftmanager", "welrivel.common", "welrivel.worldmap"));
        apps.add(new MyApp("World Map", "Learn the countries of the world",
                "https://downloads.example/apps/world_map_icon.png", "https://downloads.example/apps/world_map_image.png",
                "#4CAF50", "welrivel.worldmap", "welrivel.common", "welrivel.shiftmanager"));
        // Unlike the two entries above, this one has welrivel.common missing from its filter; only
        // welrivel.shiftmanager is named.
        apps.add(new MyApp("Number to Message", "Send a message to a number without saving it",
                "https://downloads.example/apps/number_to_message_icon.png", "https://downloads.example/apps/number_to_message_image.png",
                "#9C27B0", "welrivel.numbertomessage", "welrivel.shiftmanager"));
        return apps;
    }
}
