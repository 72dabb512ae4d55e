/*
 * Holds DAO factories that host code assigns before use; each factory takes the Application and
 * returns a DAO. Reading one before it is assigned throws UninitializedPropertyAccessException.
 */
package com.alvotro.manager.fleet

import android.app.Application

import com.alvotro.manager.fleet.db.DriverDao
import com.alvotro.manager.fleet.db.FleetDao
import com.alvotro.manager.fleet.db.VehicleDao

/**
 * 车队模块依赖注入容器
 *
 * 具体实现由外部注入，fleet 模块通过此对象按 Application 获取 DAO。
 */
object FleetCoreContext {
    lateinit var fleetDao: (Application) -> FleetDao
    lateinit var driverDao: (Application) -> DriverDao
    lateinit var vehicleDao: (Application) -> VehicleDao
}
