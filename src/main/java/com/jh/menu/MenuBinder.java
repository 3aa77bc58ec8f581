/*
 * A tap on a view wired by setClickListener first tells RedPointNotifier the item id, then calls
 * open. open resolves the target by class name: an Activity subclass is started with a plain
 * Intent. Any other class is built with its no-argument constructor, and its public
 * viewActivity(Context) is invoked. An empty target does nothing, and an unknown class shows a
 * toast.
 */
package com.jh.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.jh.menu.view.linear.RedPointNotifier;

import java.lang.reflect.InvocationTargetException;

/**
 * Joins a menu view to its item: a tap marks the item pressed and opens the item's target, either
 * an Activity (started by class name) or an entry class whose viewActivity(Context) is invoked.
 */
public class MenuBinder {
    /**
     * One binder is shared by all callers; getInstance ignores its context argument.
     */
    private static MenuBinder instance;

    public static synchronized MenuBinder getInstance(Context context) {
        if (instance == null) {
            instance = new MenuBinder();
        }
        return instance;
    }

    public void setClickListener(View view, final JHMenuItem item) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RedPointNotifier.getInstance().notifyPress(item.getId());
                open(v.getContext(), item);
            }
        });
    }

    public void open(Context context, JHMenuItem item) {
        String target = item.getTarget();
        if (target == null || target.length() == 0) {
            return;
        }
        Class<?> cls;
        try {
            cls = Class.forName(target);
        } catch (ClassNotFoundException e) {
            // the item's component is not in this build
            Log.e("MenuBinder", "no class " + target);
            Toast.makeText(context, "暂不支持该功能", Toast.LENGTH_SHORT).show();
            return;
        }
        if (Activity.class.isAssignableFrom(cls)) {
            // The context must be able to start activities; view contexts normally are Activities.
            context.startActivity(new Intent(context, cls));
            return;
        }
        try {
            // newInstance needs a public no-argument constructor; a missing constructor or method
            // lands in the ReflectiveOperationException branch.
            cls.getMethod("viewActivity", Context.class).invoke(cls.newInstance(), context);
        } catch (InvocationTargetException e) {
            // This catch must come before the broader one, since InvocationTargetException is a
            // ReflectiveOperationException; an exception thrown inside viewActivity is rethrown
            // unwrapped as the cause.
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(target + " has no public viewActivity(Context)", e);
        }
    }
}
