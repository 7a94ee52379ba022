package in.soni.app;

/** The blog posts: ActivityMenuList on the category Home gives (42, "Blog"). */
public class ActivityBlogList extends ActivityMenuList {
}
