/*
 * Gathers ten repository interfaces under one type, so a single implementation serves attendance
 * records and events, fingerprints, faces, palms, employees, messages and the access-control
 * tables. Callers that depend on IRepo can reach any of these stores through one object.
 */
package com.quanetia.android.launcher.data.interfaces

import com.quanetia.android.launcher.data.interfaces.repos.IAccessGroupsRepo
import com.quanetia.android.launcher.data.interfaces.repos.IAccessHolidaysRepo
import com.quanetia.android.launcher.data.interfaces.repos.IAccessTimePeriodsRepo
import com.quanetia.android.launcher.data.interfaces.repos.IAttendanceEventsRepo
import com.quanetia.android.launcher.data.interfaces.repos.IAttendanceRecordsRepo
import com.quanetia.android.launcher.data.interfaces.repos.IEmployeesRepo
import com.quanetia.android.launcher.data.interfaces.repos.IFacesRepo
import com.quanetia.android.launcher.data.interfaces.repos.IFingerPrintsRepo
import com.quanetia.android.launcher.data.interfaces.repos.IMessagesRepo
import com.quanetia.android.launcher.data.interfaces.repos.IPalmsRepo

/**
 * clearFaces() is declared with the same signature in both IEmployeesRepo and IFacesRepo, so here
 * they merge into one member and an implementation provides a single body.
 */
interface IRepo :
    IAttendanceRecordsRepo,
    IFingerPrintsRepo,
    IFacesRepo,
    IPalmsRepo,
    IEmployeesRepo,
    IMessagesRepo,
    IAttendanceEventsRepo,
    IAccessGroupsRepo,
    IAccessHolidaysRepo,
    IAccessTimePeriodsRepo {
}
