package com.daldezo.constant;

import com.daldezo.MyApplication;
import com.daldezo.model.CategoryModel;
import com.daldezo.model.GifModel;
import com.daldezo.model.ImageModel;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * State shared between the screens: the application, the lists the grids and viewers read by
 * position, the categories, the backend urls and the image paging state.
 */
public class Constants {
    /**
     * This is set in MyApplication.onCreate and is null before that runs.
     */
    public static MyApplication myApp;

    /**
     * The viewers index these lists by the "pos" extra, so their order must match the grid that
     * was tapped.
     */
    public static ArrayList<GifModel> gif_list = new ArrayList<>();
    public static ArrayList<ImageModel> img_list = new ArrayList<>();

    /**
     * Tab order follows this list. Each id is appended to gifURL.
     */
    public static ArrayList<CategoryModel> gif_cat_list = new ArrayList<>(Arrays.asList(
            new CategoryModel("Love", "1"),
            new CategoryModel("Funny", "2"),
            new CategoryModel("Sad", "3")));
    // Index 0 is the popular category, shown from popularURL and paged by its id.
    public static ArrayList<CategoryModel> img_cat_list = new ArrayList<>(Arrays.asList(
            new CategoryModel("Popular", "10"),
            new CategoryModel("Love", "11"),
            new CategoryModel("Attitude", "12")));

    // A category id is appended to gifURL; imgURL takes the id and then "&page=N".
    public static String gifURL = "http://apps.example/api/gif?cat=";
    public static String imgURL = "http://apps.example/api/image?cat=";
    /**
     * This equals imgURL with category 10 and "&page=1", the first Popular page.
     */
    public static String popularURL = "http://apps.example/api/image?cat=10&page=1";

    /** True while the selected image category has more pages to load. */
    public static boolean morePages = true;
    /**
     * The page number used with imgURL starts at 1.
     */
    public static int page = 1;
}
