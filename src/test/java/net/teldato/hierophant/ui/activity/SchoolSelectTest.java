/*
 * Checks the school picker: the first page and the next, a keyword search that filters the rows,
 * and a pick that closes the screen. Rows are found by their text with helpers imported from
 * ExpertProfileTest.
 */
package net.teldato.hierophant.ui.activity;

import static net.teldato.hierophant.ui.activity.ExpertProfileTest.byText;
import static net.teldato.hierophant.ui.activity.ExpertProfileTest.laidOut;
import static net.teldato.hierophant.ui.activity.LoginTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import net.teldato.hierophant.AppTest;
import net.teldato.hierophant.R;
import net.teldato.hierophant.data.pojo.SchoolSelectPojo;
import net.teldato.hierophant.ui.adapter.SchoolSelectAdapter;

import org.junit.Test;

/** The school search, paged, filtered by the keyword; a pick closes it. */
public class SchoolSelectTest extends AppTest {

    @Test
    public void schoolsPageSearchAndPick() throws Exception {
        // start() is called statically, and the intent it started is then launched.
        SchoolSelectActivity.start();
        SchoolSelectActivity schools = launch(started(SchoolSelectActivity.class));
        SchoolSelectAdapter rows = (SchoolSelectAdapter) schools.recyclerView.getAdapter();
        // The first page holds 15 schools; scrolling to the end brings the total to 20.
        assertTrue(waitFor(() -> rows.getData().size() == 15));
        schools.recyclerView.scrollBy(0, 100000);
        assertTrue(waitFor(() -> rows.getData().size() == 20));

        ((EditText) schools.findViewById(R.id.et_search_keys)).setText("厦门");
        click(schools.findViewById(R.id.tv_search));
        // Searching for 厦门 replaces the list with 8 schools, and each of them has the keyword in
        // its name.
        assertTrue(waitFor(() -> rows.getData().size() == 8));
        for (SchoolSelectPojo school : rows.getData()) {
            assertTrue(school.getSch_name(), school.getSch_name().contains("厦门"));
        }
        // The click goes to the text view's parent, not to the text itself.
        click((View) byText(laidOut(schools.recyclerView), "厦门外国语学校").getParent());
        assertTrue(schools.isFinishing());
    }
}
