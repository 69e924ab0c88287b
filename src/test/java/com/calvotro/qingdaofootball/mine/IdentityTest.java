package com.calvotro.qingdaofootball.mine;

import android.content.Intent;
import android.widget.EditText;

import com.calvotro.qingdaofootball.AppTest;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.MainActivity;
import com.calvotro.qingdaofootball.mine.activity.EditIdentityInformationActivity;
import com.calvotro.qingdaofootball.mine.activity.ModifyApplyActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class IdentityTest extends AppTest {

    @Test
    public void aVerifiedPlayerSeesTheIdentityAndAppliesForAChange() {
        signIn("1");
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.tab_mine));
        click(main.findViewById(R.id.real_name_information_click));
        EditIdentityInformationActivity identity = start(EditIdentityInformationActivity.class, nextStarted(main));
        assertEquals("张伟", ((EditText) identity.findViewById(R.id.real_name_editText)).getText().toString());
        assertEquals("370202199003150318", ((EditText) identity.findViewById(R.id.id_card_code_editText)).getText().toString());

        click(identity.findViewById(R.id.nav_right_text));
        Intent apply = nextStarted(identity);
        assertEquals(ModifyApplyActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("张伟", apply.getStringExtra("real_name"));
    }
}
