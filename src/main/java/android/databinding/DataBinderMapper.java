/*
 * Turns a layout resource id plus the tag string stored on a view into a new binding object for
 * that layout, and also maps such tag strings back to their layout ids. getDataBinder first
 * chooses one of nine layouts by id, then reads the view's tag to pick the class for that layout
 * variant, and passes the caller's DataBindingComponent and view straight to its constructor.
 * getLayoutId runs the same tag literals through one flat switch and returns the matching R.layout
 * value, so both methods agree on which tag belongs to which layout. convertBrIdToString is an
 * unrelated bounds-checked index into a fixed key table. No method reads or writes instance state,
 * so calls may come in any order from any number of callers.
 */
package android.databinding;

import android.view.View;

import com.telrevex.R;
import com.telrevex.databinding.FavfeedsListItemLayoutBindingHdpiImpl;
import com.telrevex.databinding.FavfeedsListItemLayoutBindingMdpiImpl;
import com.telrevex.databinding.FavfeedsListItemLayoutBindingXhdpiImpl;
import com.telrevex.databinding.FavfeedsListItemLayoutBindingXxhdpiImpl;
import com.telrevex.databinding.FavfeedsListItemLayoutBindingXxxhdpiImpl;
import com.telrevex.databinding.FeedsListItemLayoutBindingHdpiImpl;
import com.telrevex.databinding.FeedsListItemLayoutBindingMdpiImpl;
import com.telrevex.databinding.FeedsListItemLayoutBindingXhdpiImpl;
import com.telrevex.databinding.FeedsListItemLayoutBindingXxhdpiImpl;
import com.telrevex.databinding.FeedsListItemLayoutBindingXxxhdpiImpl;
import com.telrevex.databinding.FragmentFavfeedsBindingHdpiImpl;
import com.telrevex.databinding.FragmentFavfeedsBindingMdpiImpl;
import com.telrevex.databinding.FragmentFavfeedsBindingXhdpiImpl;
import com.telrevex.databinding.FragmentFavfeedsBindingXxhdpiImpl;
import com.telrevex.databinding.FragmentFavfeedsBindingXxxhdpiImpl;
import com.telrevex.databinding.FragmentFnsfeedsBindingHdpiImpl;
import com.telrevex.databinding.FragmentFnsfeedsBindingMdpiImpl;
import com.telrevex.databinding.FragmentFnsfeedsBindingXhdpiImpl;
import com.telrevex.databinding.FragmentFnsfeedsBindingXxhdpiImpl;
import com.telrevex.databinding.FragmentFnsfeedsBindingXxxhdpiImpl;
import com.telrevex.databinding.FragmentMessageBindingHdpiImpl;
import com.telrevex.databinding.FragmentMessageBindingImpl;
import com.telrevex.databinding.FragmentMessageBindingMdpiImpl;
import com.telrevex.databinding.FragmentMessageBindingXhdpiImpl;
import com.telrevex.databinding.FragmentMessageBindingXxhdpiImpl;
import com.telrevex.databinding.FragmentMessageBindingXxxhdpiImpl;
import com.telrevex.databinding.FragmentMyfeedsBindingHdpiImpl;
import com.telrevex.databinding.FragmentMyfeedsBindingMdpiImpl;
import com.telrevex.databinding.FragmentMyfeedsBindingXhdpiImpl;
import com.telrevex.databinding.FragmentMyfeedsBindingXxhdpiImpl;
import com.telrevex.databinding.FragmentMyfeedsBindingXxxhdpiImpl;
import com.telrevex.databinding.MessageListRowBindingHdpiImpl;
import com.telrevex.databinding.MessageListRowBindingImpl;
import com.telrevex.databinding.MessageListRowBindingMdpiImpl;
import com.telrevex.databinding.MessageListRowBindingXhdpiImpl;
import com.telrevex.databinding.MessageListRowBindingXxhdpiImpl;
import com.telrevex.databinding.MessageListRowBindingXxxhdpiImpl;
import com.telrevex.databinding.MessageListviewRowItemBindingHdpiImpl;
import com.telrevex.databinding.MessageListviewRowItemBindingImpl;
import com.telrevex.databinding.MessageListviewRowItemBindingXhdpiImpl;
import com.telrevex.databinding.MessageListviewRowItemBindingXxhdpiImpl;
import com.telrevex.databinding.MessageListviewRowItemBindingXxxhdpiImpl;
import com.telrevex.databinding.MyfeedsListItemLayoutBindingHdpiImpl;
import com.telrevex.databinding.MyfeedsListItemLayoutBindingMdpiImpl;
import com.telrevex.databinding.MyfeedsListItemLayoutBindingXhdpiImpl;
import com.telrevex.databinding.MyfeedsListItemLayoutBindingXxhdpiImpl;
import com.telrevex.databinding.MyfeedsListItemLayoutBindingXxxhdpiImpl;

/**
 * The class and all its members except the constructor and getDataBinder(View) are
 * package-private, so only code in the android.databinding package can reach getLayoutId,
 * convertBrIdToString and the View[] overload.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 19;

    public DataBinderMapper() {
    }

    /**
     * Gets its result from two keys: layoutId selects one of nine blocks, and the view's tag
     * selects the variant inside that block. Each successful call builds a fresh binding and
     * caches nothing. An unknown layoutId returns null, a null tag throws RuntimeException, and a
     * tag not listed in the chosen block throws IllegalArgumentException. Example: layoutId
     * R.layout.fragment_message with tag "layout-hdpi/fragment_message_0" returns a new
     * FragmentMessageBindingHdpiImpl.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // The R.layout values are switch labels, so they must be compile-time constants, and two
        // layouts with the same id would fail to compile. Each block ends in a return or a throw,
        // so no case can fall through into the next.
        switch(layoutId) {
        case R.layout.favfeeds_list_item_layout:
            {
                // Only the root view's own tag is read. layoutId decides which group of literals
                // the tag is tested against, so the two must describe the same layout: with
                // layoutId fragment_message and tag "layout-hdpi/fragment_myfeeds_0", no literal
                // in that block is equal to the tag, and the call throws.
                final Object tag = view.getTag();
                // Without this check, the hashCode call below would throw a bare
                // NullPointerException. Here a missing tag gets its own message, kept apart from
                // the invalid-tag error further down.
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                // The tag is any Object, so the switch uses its hashCode to jump straight to one
                // candidate case, and equals in that case confirms the exact string. Two different
                // strings with the same hash therefore can't pick the wrong class. Case order
                // inside the block has no effect on the result.
                switch(tag.hashCode()) {
                case -81276753:
                    {
                        if(tag.equals("layout-mdpi/favfeeds_list_item_layout_0")) {
                            // The binding is built from the caller's bindingComponent and view as
                            // given. Two calls with the same view give two separate instances.
                            return new FavfeedsListItemLayoutBindingMdpiImpl(bindingComponent, view);
                        }
                        // This break leaves only the inner tag switch. Control then reaches the
                        // throw after it, so a hash match whose equals check fails is reported as
                        // an invalid tag.
                        break;
                    }
                case 134561190:
                    {
                        if(tag.equals("layout-xhdpi/favfeeds_list_item_layout_0")) {
                            return new FavfeedsListItemLayoutBindingXhdpiImpl(bindingComponent, view);
                        }
                        break;
                    }
                case 1379307860:
                    {
                        if(tag.equals("layout-hdpi/favfeeds_list_item_layout_0")) {
                            return new FavfeedsListItemLayoutBindingHdpiImpl(bindingComponent, view);
                        }
                        break;
                    }
                case -1998521498:
                    {
                        if(tag.equals("layout-xxxhdpi/favfeeds_list_item_layout_0")) {
                            return new FavfeedsListItemLayoutBindingXxxhdpiImpl(bindingComponent, view);
                        }
                        break;
                    }
                case 202120084:
                    {
                        if(tag.equals("layout-xxhdpi/favfeeds_list_item_layout_0")) {
                            return new FavfeedsListItemLayoutBindingXxhdpiImpl(bindingComponent, view);
                        }
                        break;
                    }
                }
                // Reached when the hash matches no label, or matches one whose literal differs.
                // The message adds the tag's string form so the bad value can be seen. This is a
                // subclass of RuntimeException, so neither failure has to be caught.
                throw new IllegalArgumentException("The tag for favfeeds_list_item_layout is invalid. Received: " + tag);
            }
        // Accepts exactly five tags, one each for layout-mdpi, layout-hdpi, layout-xhdpi,
        // layout-xxhdpi and layout-xxxhdpi. An unqualified "layout/feeds_list_item_layout_0" tag
        // matches none of them and throws.
        case R.layout.feeds_list_item_layout:
            {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                // The class name suffix follows the folder qualifier in the tag. For example,
                // "layout-xxhdpi/feeds_list_item_layout_0" yields
                // FeedsListItemLayoutBindingXxhdpiImpl.
                switch(tag.hashCode()) {
                case -945590260:
                    {
                        if(tag.equals("layout-mdpi/feeds_list_item_layout_0")) {
                            return new FeedsListItemLayoutBindingMdpiImpl(bindingComponent, view);
                        }
                        break;
                    }
                case -116131449:
                    {
                        if(tag.equals("layout-hdpi/feeds_list_item_layout_0")) {
                            return new FeedsListItemLayoutBindingHdpiImpl(bindingComponent, view);
                        }
                        break;
                    }
                case -1158375609:
                    {
                        if(tag.equals("layout-xxhdpi/feeds_list_item_layout_0")) {
                            return new FeedsListItemLayoutBindingXxhdpiImpl(bindingComponent, view);
                        }
                        break;
                    }
                case -782886731:
                    {
                        if(tag.equals("layout-xxxhdpi/feeds_list_item_layout_0")) {
                            return new FeedsListItemLayoutBindingXxxhdpiImpl(bindingComponent, view);
                        }
                        break;
                    }
                case 1461911157:
                    {
                        if(tag.equals("layout-xhdpi/feeds_list_item_layout_0")) {
                            return new FeedsListItemLayoutBindingXhdpiImpl(bindingComponent, view);
                        }
                        break;
                    }
                }
                throw new IllegalArgumentException("The tag for feeds_list_item_layout is invalid. Received: " + tag);
            }
        // Accepts the same five qualified folders as the other feed layouts, and no unqualified
        // "layout/" tag.
        case R.layout.fragment_favfeeds:
            {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                // Adding a variant here means adding a case with its hash label and literal, and
                // adding the same literal to getLayoutId, or the two methods disagree about that
                // tag.
                switch(tag.hashCode()) {
                case 1047671107:
                    {
                        if(tag.equals("layout-xxhdpi/fragment_favfeeds_0")) {
                            return new FragmentFavfeedsBindingXxhdpiImpl(bindingComponent, view);
                        }
                        break;
                    }
                case 1714390357:
                    {
                        if(tag.equals("layout-xhdpi/fragment_favfeeds_0")) {
                            return new FragmentFavfeedsBindingXhdpiImpl(bindingComponent, view);
                        }
                        break;
                    }
                case -1035049213:
                    {
                        if(tag.equals("layout-hdpi/fragment_favfeeds_0")) {
                            return new FragmentFavfeedsBindingHdpiImpl(bindingComponent, view);
                        }
                        break;
                    }
                case -1370082978:
                    {
                        if(tag.equals("layout-mdpi/fragment_favfeeds_0")) {
                            return new FragmentFavfeedsBindingMdpiImpl(bindingComponent, view);
                        }
                        break;
                    }
                case 1854210837:
                    {
                        if(tag.equals("layout-xxxhdpi/fragment_favfeeds_0")) {
                            return new FragmentFavfeedsBindingXxxhdpiImpl(bindingComponent, view);
                        }
                        break;
                    }
                }
                throw new IllegalArgumentException("The tag for fragment_favfeeds is invalid. Received: " + tag);
            }
        // Accepts five qualified tags; as in every block, the literals all end in "_0".
        case R.layout.fragment_fnsfeeds:
            {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                // Matching is exact and case-sensitive through String equality, so a tag differing
                // by a single letter or folder name falls through to the throw.
                switch(tag.hashCode()) {
                case -1101324411:
                    {
                        if(tag.equals("layout-xxxhdpi/fragment_fnsfeeds_0")) {
                            return new FragmentFnsfeedsBindingXxxhdpiImpl(bindingComponent, view);
                        }
                        break;
                    }
                case -1907864141:
                    {
                        if(tag.equals("layout-xxhdpi/fragment_fnsfeeds_0")) {
                            return new FragmentFnsfeedsBindingXxhdpiImpl(bindingComponent, view);
                        }
                        break;
                    }
                case -1241144891:
                    {
                        if(tag.equals("layout-xhdpi/fragment_fnsfeeds_0")) {
                            return new FragmentFnsfeedsBindingXhdpiImpl(bindingComponent, view);
                        }
                        break;
                    }
                case -30650930:
                    {
                        if(tag.equals("layout-mdpi/fragment_fnsfeeds_0")) {
                            return new FragmentFnsfeedsBindingMdpiImpl(bindingComponent, view);
                        }
                        break;
                    }
                case 304382835:
                    {
                        if(tag.equals("layout-hdpi/fragment_fnsfeeds_0")) {
                            return new FragmentFnsfeedsBindingHdpiImpl(bindingComponent, view);
                        }
                        break;
                    }
                }
                throw new IllegalArgumentException("The tag for fragment_fnsfeeds is invalid. Received: " + tag);
            }
        // Accepts six tags: the five density-qualified ones plus the unqualified
        // "layout/fragment_message_0".
        case R.layout.fragment_message:
            {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                switch(tag.hashCode()) {
                case 1064466240:
                    {
                        if(tag.equals("layout-xxhdpi/fragment_message_0")) {
                            return new FragmentMessageBindingXxhdpiImpl(bindingComponent, view);
                        }
                        break;
                    }
                case 1505665486:
                    {
                        // The unqualified folder maps to FragmentMessageBindingImpl, whose name
                        // has no density part. Only fragment_message, message_list_row and
                        // message_listview_row_item have such a tag.
                        if(tag.equals("layout/fragment_message_0")) {
                            return new FragmentMessageBindingImpl(bindingComponent, view);
                        }
                        break;
                    }
                case -1684973330:
                    {
                        if(tag.equals("layout-xhdpi/fragment_message_0")) {
                            return new FragmentMessageBindingXhdpiImpl(bindingComponent, view);
                        }
                        break;
                    }
                case 397746990:
                    {
                        if(tag.equals("layout-xxxhdpi/fragment_message_0")) {
                            return new FragmentMessageBindingXxxhdpiImpl(bindingComponent, view);
                        }
                        break;
                    }
                case -665286272:
                    {
                        if(tag.equals("layout-hdpi/fragment_message_0")) {
                            return new FragmentMessageBindingHdpiImpl(bindingComponent, view);
                        }
                        break;
                    }
                case 1263568837:
                    {
                        if(tag.equals("layout-mdpi/fragment_message_0")) {
                            return new FragmentMessageBindingMdpiImpl(bindingComponent, view);
                        }
                        break;
                    }
                }
                throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
            }
        // Accepts five qualified tags and no unqualified one.
        case R.layout.fragment_myfeeds:
            {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                // Same hash-then-equals lookup as the other blocks. An unmatched tag ends at this
                // block's own throw, which names fragment_myfeeds in its message.
                switch(tag.hashCode()) {
                case -238340912:
                    {
                        if(tag.equals("layout-xhdpi/fragment_myfeeds_0")) {
                            return new FragmentMyfeedsBindingXhdpiImpl(bindingComponent, view);
                        }
                        break;
                    }
                case -1783868638:
                    {
                        if(tag.equals("layout-xxhdpi/fragment_myfeeds_0")) {
                            return new FragmentMyfeedsBindingXxhdpiImpl(bindingComponent, view);
                        }
                        break;
                    }
                case -1584766041:
                    {
                        if(tag.equals("layout-mdpi/fragment_myfeeds_0")) {
                            return new FragmentMyfeedsBindingMdpiImpl(bindingComponent, view);
                        }
                        break;
                    }
                case 781346146:
                    {
                        if(tag.equals("layout-hdpi/fragment_myfeeds_0")) {
                            return new FragmentMyfeedsBindingHdpiImpl(bindingComponent, view);
                        }
                        break;
                    }
                case 1844379408:
                    {
                        if(tag.equals("layout-xxxhdpi/fragment_myfeeds_0")) {
                            return new FragmentMyfeedsBindingXxxhdpiImpl(bindingComponent, view);
                        }
                        break;
                    }
                }
                throw new IllegalArgumentException("The tag for fragment_myfeeds is invalid. Received: " + tag);
            }
        // Accepts six tags: the unqualified "layout/message_list_row_0" and all five density
        // folders.
        case R.layout.message_list_row:
            {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                switch(tag.hashCode()) {
                case -711892455:
                    {
                        if(tag.equals("layout-hdpi/message_list_row_0")) {
                            return new MessageListRowBindingHdpiImpl(bindingComponent, view);
                        }
                        break;
                    }
                case 1216962654:
                    {
                        if(tag.equals("layout-mdpi/message_list_row_0")) {
                            return new MessageListRowBindingMdpiImpl(bindingComponent, view);
                        }
                        break;
                    }
                case -1731579513:
                    {
                        if(tag.equals("layout-xhdpi/message_list_row_0")) {
                            return new MessageListRowBindingXhdpiImpl(bindingComponent, view);
                        }
                        break;
                    }
                case 351140807:
                    {
                        if(tag.equals("layout-xxxhdpi/message_list_row_0")) {
                            return new MessageListRowBindingXxxhdpiImpl(bindingComponent, view);
                        }
                        break;
                    }
                case 1459059303:
                    {
                        // The unqualified tag yields MessageListRowBindingImpl, while the
                        // qualified ones yield the matching Mdpi to Xxxhdpi classes.
                        if(tag.equals("layout/message_list_row_0")) {
                            return new MessageListRowBindingImpl(bindingComponent, view);
                        }
                        break;
                    }
                case 1017860057:
                    {
                        if(tag.equals("layout-xxhdpi/message_list_row_0")) {
                            return new MessageListRowBindingXxhdpiImpl(bindingComponent, view);
                        }
                        break;
                    }
                }
                throw new IllegalArgumentException("The tag for message_list_row is invalid. Received: " + tag);
            }
        // Accepts five tags: the unqualified one plus hdpi, xhdpi, xxhdpi and xxxhdpi. A
        // "layout-mdpi/message_listview_row_item_0" tag matches no case here and throws.
        case R.layout.message_listview_row_item:
            {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                switch(tag.hashCode()) {
                case 1243667126:
                    {
                        if(tag.equals("layout-xxhdpi/message_listview_row_item_0")) {
                            return new MessageListviewRowItemBindingXxhdpiImpl(bindingComponent, view);
                        }
                        break;
                    }
                case -1834962968:
                    {
                        if(tag.equals("layout/message_listview_row_item_0")) {
                            return new MessageListviewRowItemBindingImpl(bindingComponent, view);
                        }
                        break;
                    }
                case -1874112394:
                    {
                        if(tag.equals("layout-hdpi/message_listview_row_item_0")) {
                            return new MessageListviewRowItemBindingHdpiImpl(bindingComponent, view);
                        }
                        break;
                    }
                case -956974456:
                    {
                        if(tag.equals("layout-xxxhdpi/message_listview_row_item_0")) {
                            return new MessageListviewRowItemBindingXxxhdpiImpl(bindingComponent, view);
                        }
                        break;
                    }
                case 1176108232:
                    {
                        if(tag.equals("layout-xhdpi/message_listview_row_item_0")) {
                            return new MessageListviewRowItemBindingXhdpiImpl(bindingComponent, view);
                        }
                        break;
                    }
                }
                throw new IllegalArgumentException("The tag for message_listview_row_item is invalid. Received: " + tag);
            }
        // Accepts five qualified tags. This block is the last layout case, and if layoutId matches
        // no case, control passes to the final return.
        case R.layout.myfeeds_list_item_layout:
            {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                switch(tag.hashCode()) {
                case 222642547:
                    {
                        if(tag.equals("layout-hdpi/myfeeds_list_item_layout_0")) {
                            return new MyfeedsListItemLayoutBindingHdpiImpl(bindingComponent, view);
                        }
                        break;
                    }
                case 598131425:
                    {
                        if(tag.equals("layout-xhdpi/myfeeds_list_item_layout_0")) {
                            return new MyfeedsListItemLayoutBindingXhdpiImpl(bindingComponent, view);
                        }
                        break;
                    }
                case -646615245:
                    {
                        if(tag.equals("layout-xxhdpi/myfeeds_list_item_layout_0")) {
                            return new MyfeedsListItemLayoutBindingXxhdpiImpl(bindingComponent, view);
                        }
                        break;
                    }
                case -579056351:
                    {
                        if(tag.equals("layout-xxxhdpi/myfeeds_list_item_layout_0")) {
                            return new MyfeedsListItemLayoutBindingXxxhdpiImpl(bindingComponent, view);
                        }
                        break;
                    }
                case 1976642232:
                    {
                        if(tag.equals("layout-mdpi/myfeeds_list_item_layout_0")) {
                            return new MyfeedsListItemLayoutBindingMdpiImpl(bindingComponent, view);
                        }
                        break;
                    }
                }
                throw new IllegalArgumentException("The tag for myfeeds_list_item_layout is invalid. Received: " + tag);
            }
        }
        // Reached only when layoutId is none of the nine handled layouts. A known layout always
        // returns or throws inside its block, so null here means the id is unknown, not that the
        // tag is bad.
        return null;
    }

    /**
     * Returns null for every argument, including the nine layout ids handled above, so a caller
     * with several root views gets no binding from this mapper.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        return null;
    }
    /**
     * Maps a tag string back to its layout id, or to 0 when there is no match. All 47 tags
     * accepted by getDataBinder appear here, each pointing to the layout whose block accepts it.
     * So when this returns a nonzero id for a view's tag, getDataBinder with that id and view
     * builds a binding instead of throwing.
     */
    int getLayoutId(String tag) {
        // A null tag returns 0 instead of throwing, which is unlike getDataBinder. 0 is the only
        // no-match value, used both here and for unknown tags.
        if (tag == null) {
            return 0;
        }
        // Because the parameter is a String, its content-based hashCode is used. One switch covers
        // the tags of all nine layouts, instead of a first switch on the layout as in
        // getDataBinder.
        final int code = tag.hashCode();
        // Every case tests one literal and returns its layout. Labels are listed in ascending
        // order, but the order doesn't change any result.
        switch(code) {
            // Several tags map to one id. The five favfeeds_list_item_layout folders are spread
            // over separate cases, and all return R.layout.favfeeds_list_item_layout.
            case -1998521498: {
                if(tag.equals("layout-xxxhdpi/favfeeds_list_item_layout_0")) {
                    return R.layout.favfeeds_list_item_layout;
                }
                break;
            }
            case -1907864141: {
                if(tag.equals("layout-xxhdpi/fragment_fnsfeeds_0")) {
                    return R.layout.fragment_fnsfeeds;
                }
                break;
            }
            case -1874112394: {
                if(tag.equals("layout-hdpi/message_listview_row_item_0")) {
                    return R.layout.message_listview_row_item;
                }
                break;
            }
            // This and the cases for "layout/message_list_row_0" and "layout/fragment_message_0"
            // are the only unqualified tags in the table.
            case -1834962968: {
                if(tag.equals("layout/message_listview_row_item_0")) {
                    return R.layout.message_listview_row_item;
                }
                break;
            }
            case -1783868638: {
                if(tag.equals("layout-xxhdpi/fragment_myfeeds_0")) {
                    return R.layout.fragment_myfeeds;
                }
                break;
            }
            case -1731579513: {
                if(tag.equals("layout-xhdpi/message_list_row_0")) {
                    return R.layout.message_list_row;
                }
                break;
            }
            case -1684973330: {
                if(tag.equals("layout-xhdpi/fragment_message_0")) {
                    return R.layout.fragment_message;
                }
                break;
            }
            case -1584766041: {
                if(tag.equals("layout-mdpi/fragment_myfeeds_0")) {
                    return R.layout.fragment_myfeeds;
                }
                break;
            }
            case -1370082978: {
                if(tag.equals("layout-mdpi/fragment_favfeeds_0")) {
                    return R.layout.fragment_favfeeds;
                }
                break;
            }
            case -1241144891: {
                if(tag.equals("layout-xhdpi/fragment_fnsfeeds_0")) {
                    return R.layout.fragment_fnsfeeds;
                }
                break;
            }
            case -1158375609: {
                if(tag.equals("layout-xxhdpi/feeds_list_item_layout_0")) {
                    return R.layout.feeds_list_item_layout;
                }
                break;
            }
            case -1101324411: {
                if(tag.equals("layout-xxxhdpi/fragment_fnsfeeds_0")) {
                    return R.layout.fragment_fnsfeeds;
                }
                break;
            }
            case -1035049213: {
                if(tag.equals("layout-hdpi/fragment_favfeeds_0")) {
                    return R.layout.fragment_favfeeds;
                }
                break;
            }
            case -956974456: {
                if(tag.equals("layout-xxxhdpi/message_listview_row_item_0")) {
                    return R.layout.message_listview_row_item;
                }
                break;
            }
            case -945590260: {
                if(tag.equals("layout-mdpi/feeds_list_item_layout_0")) {
                    return R.layout.feeds_list_item_layout;
                }
                break;
            }
            case -782886731: {
                if(tag.equals("layout-xxxhdpi/feeds_list_item_layout_0")) {
                    return R.layout.feeds_list_item_layout;
                }
                break;
            }
            case -711892455: {
                if(tag.equals("layout-hdpi/message_list_row_0")) {
                    return R.layout.message_list_row;
                }
                break;
            }
            case -665286272: {
                if(tag.equals("layout-hdpi/fragment_message_0")) {
                    return R.layout.fragment_message;
                }
                break;
            }
            case -646615245: {
                if(tag.equals("layout-xxhdpi/myfeeds_list_item_layout_0")) {
                    return R.layout.myfeeds_list_item_layout;
                }
                break;
            }
            case -579056351: {
                if(tag.equals("layout-xxxhdpi/myfeeds_list_item_layout_0")) {
                    return R.layout.myfeeds_list_item_layout;
                }
                break;
            }
            case -238340912: {
                if(tag.equals("layout-xhdpi/fragment_myfeeds_0")) {
                    return R.layout.fragment_myfeeds;
                }
                break;
            }
            case -116131449: {
                if(tag.equals("layout-hdpi/feeds_list_item_layout_0")) {
                    return R.layout.feeds_list_item_layout;
                }
                break;
            }
            // The same hash labels as in getDataBinder are used here. Changing a tag literal in
            // one method without the other would break the round trip through getLayoutId into
            // getDataBinder.
            case -81276753: {
                if(tag.equals("layout-mdpi/favfeeds_list_item_layout_0")) {
                    return R.layout.favfeeds_list_item_layout;
                }
                break;
            }
            case -30650930: {
                if(tag.equals("layout-mdpi/fragment_fnsfeeds_0")) {
                    return R.layout.fragment_fnsfeeds;
                }
                break;
            }
            case 134561190: {
                if(tag.equals("layout-xhdpi/favfeeds_list_item_layout_0")) {
                    return R.layout.favfeeds_list_item_layout;
                }
                break;
            }
            case 202120084: {
                if(tag.equals("layout-xxhdpi/favfeeds_list_item_layout_0")) {
                    return R.layout.favfeeds_list_item_layout;
                }
                break;
            }
            case 222642547: {
                if(tag.equals("layout-hdpi/myfeeds_list_item_layout_0")) {
                    return R.layout.myfeeds_list_item_layout;
                }
                break;
            }
            case 304382835: {
                if(tag.equals("layout-hdpi/fragment_fnsfeeds_0")) {
                    return R.layout.fragment_fnsfeeds;
                }
                break;
            }
            case 351140807: {
                if(tag.equals("layout-xxxhdpi/message_list_row_0")) {
                    return R.layout.message_list_row;
                }
                break;
            }
            case 397746990: {
                if(tag.equals("layout-xxxhdpi/fragment_message_0")) {
                    return R.layout.fragment_message;
                }
                break;
            }
            case 598131425: {
                if(tag.equals("layout-xhdpi/myfeeds_list_item_layout_0")) {
                    return R.layout.myfeeds_list_item_layout;
                }
                break;
            }
            case 781346146: {
                if(tag.equals("layout-hdpi/fragment_myfeeds_0")) {
                    return R.layout.fragment_myfeeds;
                }
                break;
            }
            case 1017860057: {
                if(tag.equals("layout-xxhdpi/message_list_row_0")) {
                    return R.layout.message_list_row;
                }
                break;
            }
            case 1047671107: {
                if(tag.equals("layout-xxhdpi/fragment_favfeeds_0")) {
                    return R.layout.fragment_favfeeds;
                }
                break;
            }
            case 1064466240: {
                if(tag.equals("layout-xxhdpi/fragment_message_0")) {
                    return R.layout.fragment_message;
                }
                break;
            }
            case 1176108232: {
                if(tag.equals("layout-xhdpi/message_listview_row_item_0")) {
                    return R.layout.message_listview_row_item;
                }
                break;
            }
            case 1216962654: {
                if(tag.equals("layout-mdpi/message_list_row_0")) {
                    return R.layout.message_list_row;
                }
                break;
            }
            case 1243667126: {
                if(tag.equals("layout-xxhdpi/message_listview_row_item_0")) {
                    return R.layout.message_listview_row_item;
                }
                break;
            }
            case 1263568837: {
                if(tag.equals("layout-mdpi/fragment_message_0")) {
                    return R.layout.fragment_message;
                }
                break;
            }
            case 1379307860: {
                if(tag.equals("layout-hdpi/favfeeds_list_item_layout_0")) {
                    return R.layout.favfeeds_list_item_layout;
                }
                break;
            }
            case 1459059303: {
                if(tag.equals("layout/message_list_row_0")) {
                    return R.layout.message_list_row;
                }
                break;
            }
            case 1461911157: {
                if(tag.equals("layout-xhdpi/feeds_list_item_layout_0")) {
                    return R.layout.feeds_list_item_layout;
                }
                break;
            }
            case 1505665486: {
                if(tag.equals("layout/fragment_message_0")) {
                    return R.layout.fragment_message;
                }
                break;
            }
            case 1714390357: {
                if(tag.equals("layout-xhdpi/fragment_favfeeds_0")) {
                    return R.layout.fragment_favfeeds;
                }
                break;
            }
            case 1844379408: {
                if(tag.equals("layout-xxxhdpi/fragment_myfeeds_0")) {
                    return R.layout.fragment_myfeeds;
                }
                break;
            }
            case 1854210837: {
                if(tag.equals("layout-xxxhdpi/fragment_favfeeds_0")) {
                    return R.layout.fragment_favfeeds;
                }
                break;
            }
            case 1976642232: {
                if(tag.equals("layout-mdpi/myfeeds_list_item_layout_0")) {
                    return R.layout.myfeeds_list_item_layout;
                }
                break;
            }
        }
        // Reached for any tag that is not one of the 47 literals, including a string whose hash
        // equals a label but whose content differs, since the equals check fails and the case
        // breaks to here.
        return 0;
    }
    /**
     * Maps a numeric id to its key name by using the id directly as an array index.
     */
    String convertBrIdToString(int id) {
        // Both bounds are checked, so out-of-range ids return null instead of throwing
        // ArrayIndexOutOfBoundsException. With the current 32 entries, id 0 gives "_all", id 31
        // gives "view", and both -1 and 32 give null.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }
    /**
     * The nested class holds the table, so the array is built the first time InnerBrLookup is
     * used, which is the first call to convertBrIdToString.
     */
    private static class InnerBrLookup {
        /**
         * The position of each entry is its id, so inserting or removing a key changes the id of
         * every key after it. Keys differing only in case are separate entries: "Message" is at 1
         * and "message" at 18, "favoritesPosts" is at 9 and "favoritespost" at 10.
         */
        static String[] sKeys = new String[]{
            "_all"
            ,"Message"
            ,"author"
            ,"authors"
            ,"avatar"
            ,"commentsCount"
            ,"content"
            ,"conversation"
            ,"fav"
            ,"favoritesPosts"
            ,"favoritespost"
            ,"favourite"
            ,"favouriteText"
            ,"firstName"
            ,"fnsPosts"
            ,"image"
            ,"media"
            ,"medias"
            ,"message"
            ,"messagesList"
            ,"msg"
            ,"myPosts"
            ,"mypost"
            ,"name"
            ,"post"
            ,"postedBy"
            ,"postedOn"
            ,"read"
            ,"showProgressBar"
            ,"type"
            ,"url"
            ,"view"};
    }
}
