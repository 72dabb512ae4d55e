/*
 * Registers a handler for each app path with _router, and each handler opens one activity. Every
 * handler uses only the context argument and ignores the other two. When the context is null the
 * safe call skips startActivity, so that route does nothing. The list screens open on top of the
 * current back stack, while login, splash and main first clear the whole task. Handlers exist only
 * after init has run, so it has to be called before anything routes to these paths.
 */
package com.alvotro.manager.shell.init

import android.content.Context
import android.content.Intent
import android.view.View
import com.dalsaren.dsl.core._router
import com.alvotro.manager.account.list.AccountActivity
import com.alvotro.manager.byproduct_category.list.ByProductCategoryListActivity
import com.alvotro.manager.carcass_grade.list.CarcassGradeListActivity
import com.alvotro.manager.customer.list.CustomerListActivity
import com.alvotro.manager.fleet.list.FleetListActivity
import com.alvotro.manager.login.login.LoginActivity
import com.alvotro.manager.main_home.MainActivity
import com.alvotro.manager.message.ui.MessageListActivity
import com.alvotro.manager.pig_grade.list.PigGradeListActivity
import com.alvotro.manager.purchase.quarantine.QuarantineListActivity
import com.alvotro.manager.salesman.list.SalesmanListActivity
import com.alvotro.manager.splash.SplashActivity
import com.alvotro.manager.supplier.list.SupplierListActivity

object RouterInit {
    /**
     * Each call registers all thirteen paths again with the same handlers.
     */
    fun init() {
        // The first lambda parameter is the context used to build and start the Intent; the second
        // and third are unused, so these screens get no extras.
        _router.register("/app/account") { context, _, _ ->
            context?.startActivity(Intent(context, AccountActivity::class.java))
        }
        _router.register("/app/pig_grade") { context, _, _ ->
            context?.startActivity(Intent(context, PigGradeListActivity::class.java))
        }
        _router.register("/app/carcass_grade") { context, _, _ ->
            context?.startActivity(Intent(context, CarcassGradeListActivity::class.java))
        }
        _router.register("/app/byproduct_category") { context, _, _ ->
            context?.startActivity(Intent(context, ByProductCategoryListActivity::class.java))
        }
        _router.register("/app/message") { context, _, _ ->
            context?.startActivity(Intent(context, MessageListActivity::class.java))
        }
        _router.register("/app/fleet") { context, _, _ ->
            context?.startActivity(Intent(context, FleetListActivity::class.java))
        }
        _router.register("/app/supplier") { context, _, _ ->
            context?.startActivity(Intent(context, SupplierListActivity::class.java))
        }
        _router.register("/app/customer") { context, _, _ ->
            context?.startActivity(Intent(context, CustomerListActivity::class.java))
        }
        _router.register("/app/salesman") { context, _, _ ->
            context?.startActivity(Intent(context, SalesmanListActivity::class.java))
        }
        _router.register("/app/quarantine") { context, _, _ ->
            context?.startActivity(Intent(context, QuarantineListActivity::class.java))
        }
        // NEW_TASK together with CLEAR_TASK finishes every activity already in the task before
        // login starts, so Back cannot return to screens from the earlier session. NEW_TASK also
        // lets a non-activity context start it. setFlags replaces any flags on the intent, and
        // this one has none.
        _router.register("/app/login") { context, _, _ ->
            context?.startActivity(
                Intent(context, LoginActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK),
            )
        }
        // Uses the same clear-task flags as login, so the splash screen becomes the only activity
        // in the task.
        _router.register("/app/splash") { context, _, _ ->
            context?.startActivity(
                Intent(context, SplashActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK),
            )
        }
        // Also clears the task, so main becomes the root and the screens opened before it are
        // finished.
        _router.register("/app/main") { context, _, _ ->
            context?.startActivity(
                Intent(context, MainActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK),
            )
        }
    }
}
