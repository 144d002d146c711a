package com.bririnia.android.fruit.shell.util;

import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.bririnia.android.fruit.shell.model.BaseModel;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

public class Util {

    /**
     * The id of the mipmap image of that name in the context's package, 0 when there is none.
     */
    public static int getResource(Context context, String name) {
        return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }

    /**
     * Clips the view to its bounds with rounded corners of the given radius (API 21 and up).
     */
    public static void setImageRound(ImageView imageView, final float radius) {
        // Outlines exist only from API 21, so older devices get square corners.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        imageView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The size is read each time the outline is built, so the corners follow later
                // resizes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        imageView.setClipToOutline(true);
    }

    /**
     * A random whole number from min to max, both included.
     */
    public static int getRandomNum(int max, int min) {
        // Note that max comes first. With max 5 and min 2 this is nextInt(4), giving 2 to 5. If
        // max is below min, nextInt throws.
        return min + new Random().nextInt(max - min + 1);
    }

    /**
     * Today and the six days before it, newest first, as yyyy-MM-dd.
     */
    public static List<String> getLast7Date() {
        List<String> dates = new ArrayList<>();
        // The date uses the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            dates.add(format.format(calendar.getTime()));
            // Going back from the 1st gives the last day of the previous month, across years too.
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        return dates;
    }

    /**
     * Keeps the first model for each distinct value of the named field, in first-seen order.
     */
    public static List<BaseModel> distinctByField(String fieldName, List<BaseModel> list) {
        List<BaseModel> result = new ArrayList<>();
        Set<Object> seen = new HashSet<>();
        try {
            // Only fields declared on BaseModel itself are found. An unknown name prints the trace
            // and returns an empty list.
            Field field = BaseModel.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            for (BaseModel model : list) {
                // Values are compared with equals and hashCode. All nulls count as one value, so
                // only the first null-valued model is kept.
                if (seen.add(field.get(model))) {
                    result.add(model);
                }
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return result;
    }
}
