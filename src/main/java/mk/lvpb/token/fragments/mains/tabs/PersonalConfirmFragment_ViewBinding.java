/*
 * After the base binding, collects the five info text views in a fixed order: count, type, source,
 * destination and money. It then moves any non-null ones to the front of the array, keeping their
 * order, trims the array to that number and passes it to Utils.listFilteringNull.
 */
package mk.lvpb.token.fragments.mains.tabs;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lpb.softotp.R;

import java.lang.reflect.Array;


public class PersonalConfirmFragment_ViewBinding extends BaseConfirmFragment_ViewBinding {
  public PersonalConfirmFragment_ViewBinding(PersonalConfirmFragment target, View source) {
    super(target, source);

    TextView[] views = {Utils.findRequiredViewAsType(source, R.id.info_txtContentCount, "field 'txtInfos'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.info_txtContentType, "field 'txtInfos'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.info_txtContentSource, "field 'txtInfos'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.info_txtContentDest, "field 'txtInfos'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.info_txtContentMoney, "field 'txtInfos'", TextView.class)};
    // keep only the views that were found, in order
    Object[] found = views;
    int length = found.length;
    int count = 0;
    // Compacts the array in place. For example, if the second view were null, count would end at 4
    // and slots 0 to 3 would hold the first, third, fourth and fifth views. findRequiredViewAsType
    // throws for a missing view, so here count normally equals length.
    for (int index = 0; index < length; index++) {
      TextView item = views[index];
      if (item != null) {
        views[count] = item;
        count++;
      }
    }
    if (count != length) {
      // Array.newInstance with the component type keeps the copy a TextView array rather than a
      // plain Object array.
      Object[] trimmed = (Object[]) Array.newInstance(found.getClass().getComponentType(), count);
      System.arraycopy(found, 0, trimmed, 0, count);
      found = trimmed;
    }
    Utils.listFilteringNull(found);
    throw null;
  }
}
