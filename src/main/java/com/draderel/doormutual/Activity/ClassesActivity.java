/*
 * Lists the classes for the city stored in Configure.City_District. onCreate sends a GET request
 * through BaseActivity's noHttpGet with request code 0. BaseActivity then hands the response back
 * to obtainJsonData with that code, and obtainJsonData parses the JSON and sets a ClassAdapter on
 * the ListView. The back view closes the screen.
 */
package com.draderel.doormutual.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draderel.doormutual.Adapter.ClassAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.BeanClass;
import com.draderel.doormutual.JavaBean.JsonParseObject;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

public class ClassesActivity extends BaseActivity implements View.OnClickListener {

    private ListView mClasses;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_classes );
        mClasses = ( ListView ) findViewById( R.id.classes_list );
        findViewById( R.id.back ).setOnClickListener( this );
        // The request code 0 passed below is the only code obtainJsonData acts on, so a request
        // added later needs its own code and branch.
        Request<String> request = new StringRequest( NetUrl.getNetUrl( "getClassList" ) );
        request.add( "city" , Configure.City_District );
        noHttpGet( 0 , request );
    }

    @Override
    protected void obtainJsonData( int i , Response<String> response ) {
        super.obtainJsonData( i , response );
        if ( i == 0 ) {
            Gson gson = new Gson();
            JsonParseObject jsonParseObject =
                    gson.fromJson( response.get() , JsonParseObject.class );
            // Only an error value of "0" fills the list; any other value leaves the ListView
            // without an adapter.
            if ( jsonParseObject.getError().equals( "0" ) ) {
                // The data field is turned back into a string with toString and parsed a second
                // time as a typed list of BeanClass.
                List<BeanClass> list = gson.fromJson(
                        jsonParseObject.getData().toString() ,
                        new TypeToken<ArrayList<BeanClass>>() {
                        }.getType() );
                // The cast holds because Gson builds an ArrayList when asked for the ArrayList
                // TypeToken above.
                ClassAdapter classesAdapter = new ClassAdapter( this , ( ArrayList<BeanClass> ) list );
                mClasses.setAdapter( classesAdapter );
            }
        }
    }

    @Override
    public void onClick( View view ) {
        switch ( view.getId() ) {
            case R.id.back :
                finish();
                break;
        }
    }
}
