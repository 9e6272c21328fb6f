package menu;

/**
 * A menu's items, as shown by a toolbar.
 */
public class MenuModel {
}
