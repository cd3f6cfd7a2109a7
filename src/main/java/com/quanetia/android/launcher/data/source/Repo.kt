/*
 * Repo is a single data-access facade over ten storage sources: attendance records, attendance
 * events, employees, fingerprints, faces, palms, messages, access groups, access holidays and
 * access time periods. Almost every method writes one info log entry under Category.REPO, tagged
 * with the class, and then forwards its arguments unchanged to one source, returning that source's
 * result as is. Sources are resolved lazily from Koin the first time a method touches them, so
 * building a Repo does not require every source to be registered yet. Suspend methods run in the
 * caller's coroutine and plain methods on the caller's thread; Repo itself never switches threads.
 */
package com.quanetia.android.launcher.data.source

import androidx.lifecycle.LiveData

import com.quanetia.android.launcher.data.interfaces.IRepo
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
import com.quanetia.android.launcher.domain.model.AccessGroup
import com.quanetia.android.launcher.domain.model.AccessHoliday
import com.quanetia.android.launcher.domain.model.AccessTimePeriod
import com.quanetia.android.launcher.domain.model.AttendanceEvent
import com.quanetia.android.launcher.domain.model.AttendanceRecord
import com.quanetia.android.launcher.domain.model.Employee
import com.quanetia.android.launcher.domain.model.EmployeePhoto
import com.quanetia.android.launcher.domain.model.Face
import com.quanetia.android.launcher.domain.model.FingerPrint
import com.quanetia.android.launcher.domain.model.Message
import com.quanetia.android.launcher.domain.model.MessagesEmployee
import com.quanetia.android.launcher.domain.model.Palm
import com.quanetia.android.launcher.usecases.log.Category
import com.quanetia.android.launcher.usecases.log.ICLog

import java.util.Date

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The logger is the only dependency passed in through the constructor; every source is looked up
 * through KoinComponent, so a Koin context must be started before the first repository call. A
 * source missing from Koin fails at the first call that uses it, not when Repo is created.
 */
class Repo (private val log: ICLog): IRepo, KoinComponent {

    /**
     * Computed once and passed as the tag of every log entry, so all entries from this facade
     * share one class tag.
     */
    private val CLASS: Class<*> = javaClass

    /**
     * `by inject()` is a lazy delegate: Koin is asked for the source on first access, and the same
     * instance is reused after that.
     */
    private val attEventSource: IAttendanceEventsRepo by inject()
    private val palmSource: IPalmsRepo by inject()
    private val faceSource: IFacesRepo by inject()
    private val messageSource: IMessagesRepo by inject()
    private val fpSource: IFingerPrintsRepo by inject()
    private val empSource: IEmployeesRepo by inject()
    /**
     * Backs every attendance-record method below, including both private sorted-record helpers.
     */
    private val attendanceRecordRepository: IAttendanceRecordsRepo by inject()


    /**
     * These three sources are reached only from suspend methods, so they are first resolved inside
     * a coroutine.
     */
    private val accessGroupSource : IAccessGroupsRepo by inject()
    private val accessHolidaySource : IAccessHolidaysRepo by inject()
    private val accessTimePeriodSource : IAccessTimePeriodsRepo by inject()

    /**
     * The source's suspend call runs in the caller's coroutine context; Repo adds no dispatcher,
     * so the caller decides where the work runs.
     */
    override suspend fun clearAttendanceRecord() {
        log.info(CLASS, Category.REPO, "clearAttendanceRecord");

        attendanceRecordRepository.clearAttendanceRecord()
    }

    /**
     * Not suspending, so whatever work the source does to count records happens on the caller's
     * thread.
     */
    override fun countsAttendanceRecords(): Int{
        log.info(CLASS, Category.REPO, "countsAttendanceRecords");

        return attendanceRecordRepository.countsAttendanceRecords()
    }

    /**
     * `return` here hands back the Unit from the source call. Both dates are passed through
     * unchanged, so the source alone decides whether the range bounds are inclusive.
     */
    override fun deleteByDateRange(start: Date, end: Date) {
        log.info(CLASS, Category.REPO, "deleteByDateRange")

        return attendanceRecordRepository.deleteByDateRange(start, end)
    }

    /**
     * Single-bound overload; the timestamp goes to the source untouched, and the source defines
     * its unit and comparison.
     */
    override fun getAttendanceRecordFrom(timestamp: Long): List<AttendanceRecord> {
        log.info(CLASS, Category.REPO, "getAttendanceRecordFrom");

        return attendanceRecordRepository.getAttendanceRecordFrom(timestamp)
    }

    /**
     * Two-bound overload. It logs the same text as the single-bound one, so the log alone cannot
     * tell the two calls apart.
     */
    override fun getAttendanceRecordFrom(from: Long, to: Long): List<AttendanceRecord> {
        log.info(CLASS, Category.REPO, "getAttendanceRecordFrom");

        return attendanceRecordRepository.getAttendanceRecordFrom(from, to)
    }

    /**
     * The null check picks the query. Example: null calls getSortedAttendanceRecords() with no
     * filter, "E7" calls getSortedAttendanceRecords("E7"), and an empty string is not null, so it
     * goes to the per-employee query with "". The LiveData comes straight from the source, which
     * drives its updates.
     */
    override fun getSortedAttendanceRecords(empCode: String?): LiveData<List<AttendanceRecord>> {
        log.info(CLASS, Category.REPO, "getSortedAttendanceRecords");

        // After this check the compiler treats empCode as non-null, which lets the String overload
        // be chosen on the next call.
        if(empCode == null){
            return _getSortedAttendanceRecords();
        }

        return _getSortedAttendanceRecords(empCode);
    }

    /**
     * Returns whatever the source counts as unset, without filtering it further.
     */
    override fun getUnSetAttendanceRecord(): List<AttendanceRecord> {
        log.info(CLASS, Category.REPO, "getUnSetAttendanceRecord");

        return attendanceRecordRepository.getUnSetAttendanceRecord()
    }

    /**
     * The single-record and list upserts are both suspend functions; the non-suspend variant below
     * is the one usable outside a coroutine.
     */
    override suspend fun upsertAttendanceRecord(attrecord: AttendanceRecord) {
        log.info(CLASS, Category.REPO, "upsertAttendanceRecord");

        attendanceRecordRepository.upsertAttendanceRecord(attrecord)
    }

    /**
     * The whole list goes to the source in one call; Repo does not split it or check it for
     * duplicates.
     */
    override suspend fun upsertAttendanceRecord(attrecords: List<AttendanceRecord>){
        log.info(CLASS, Category.REPO, "upsertAttendanceRecord");

        attendanceRecordRepository.upsertAttendanceRecord(attrecords)
    }

    /**
     * Non-suspend sibling of upsertAttendanceRecord, forwarded to the source's method of the same
     * name.
     */
    override fun upserstAttendanceRecord(attrecord: AttendanceRecord){
        log.info(CLASS, Category.REPO, "upserstAttendanceRecord");

        attendanceRecordRepository.upserstAttendanceRecord(attrecord)
    }

    /**
     * Forwards the list as given; which fields mark a record as sent is decided by the source.
     */
    override suspend fun updateAttendanceRecordSent(attRecords: List<AttendanceRecord>){
        log.info(CLASS, Category.REPO, "updateAttendanceRecordSent");

        attendanceRecordRepository.updateAttendanceRecordSent(attRecords)
    }

    /*
   * Attendance Records
   */

    private fun _getSortedAttendanceRecords(): LiveData<List<AttendanceRecord>> {
        // Reached only through getSortedAttendanceRecords, so each such call writes two log
        // entries: the public one and this one.
        log.info(CLASS, Category.REPO, "_getSortedAttendanceRecords");

        return attendanceRecordRepository.getSortedAttendanceRecords()
    }

    private fun _getSortedAttendanceRecords(empCode: String): LiveData<List<AttendanceRecord>> {
        log.info(CLASS, Category.REPO, "_getSortedAttendanceRecords");

        return attendanceRecordRepository.getSortedAttendanceRecords(empCode)
    }

    /**
     * Clears only the fingerprint source; employee records are left untouched, unlike clearFaces.
     */
    override fun clearFingerprints() {
        log.info(CLASS, Category.REPO, "clearFingerprints");

        fpSource.clearFingerprints()
    }

    override fun countsFingerprints():Int {
        log.info(CLASS, Category.REPO, "countsFingerprints");

        return fpSource.countsFingerprints()
    }

    /**
     * The employee code is appended to the log text, so this entry identifies whose fingerprints
     * were removed.
     */
    override fun deleteFingerPrints(empCode: String) {
        log.info(CLASS, Category.REPO, "deleteFingerPrints " + empCode);

        fpSource.deleteFingerPrints(empCode)
    }

    /**
     * Removes one fingerprint chosen by employee code plus index, while deleteFingerPrints above
     * removes by code alone.
     */
    override fun deleteFingerprint(empCode: String, index: Int) {
        log.info(CLASS, Category.REPO, "deleteFingerprint")

        fpSource.deleteFingerprint(empCode, index)
    }

    override fun getFingerprintsByEmployeeCode(code: String): List<FingerPrint> {
        log.info(CLASS, Category.REPO, "getFingerprintsByEmployeeCode");

        return fpSource.getFingerprintsByEmployeeCode(code)
    }


    /**
     * Returns only the index numbers the source holds for this employee code, not the fingerprint
     * data.
     */
    override fun getFingerprintsIndexByEmployeeCode(code: String): List<Int> {
        log.info(CLASS, Category.REPO, "getFingerprintsIndexByEmployeeCode");

        return fpSource.getFingerprintsIndexByEmployeeCode(code)
    }

    override fun getFingerprints(): List<FingerPrint> {
        log.info(CLASS, Category.REPO, "getFingerprints");

        return fpSource.getFingerprints()
    }

    /**
     * Three getFingerprints overloads narrow the query: none returns everything, code narrows to
     * one employee, and code plus index narrows further; the last still returns a list.
     */
    override fun getFingerprints(code: String): List<FingerPrint> {
        log.info(CLASS, Category.REPO, "getFingerprints $code");

        return fpSource.getFingerprints(code)
    }

    override fun getFingerprints(code: String, index: Int): List<FingerPrint> {
        log.info(CLASS, Category.REPO, "getFingerprints $code, $index");

        return fpSource.getFingerprints(code, index)
    }

    /**
     * Forwards straight to the fingerprint source's unset query.
     */
    override fun getUnSetFingerPrints(): List<FingerPrint> {
        log.info(CLASS, Category.REPO, "KKKK");

        return fpSource.getUnSetFingerPrints()
    }

    /**
     * Suspend upsert of one fingerprint, next to the non-suspend updateFingerprint and the suspend
     * list update.
     */
    override suspend fun upsertFingerprint(fingerprint: FingerPrint) {
        log.info(CLASS, Category.REPO, "upsertFingerprint");

        fpSource.upsertFingerprint(fingerprint);
    }

    override fun updateFingerprint(fingerprint: FingerPrint) {
        log.info(CLASS, Category.REPO, "updateFingerprint");

        fpSource.updateFingerprint(fingerprint)
    }

    /**
     * The list is forwarded in a single call.
     */
    override suspend fun updateFingerprints(fingerprints: List<FingerPrint>) {
        log.info(CLASS, Category.REPO, "updateFingerprints");

        fpSource.updateFingerprints(fingerprints)
    }

    /**
     * The only clear that touches two sources: face data is cleared in the employee source first
     * and then the face source is cleared. If the first call throws, the second never runs.
     */
    override fun clearFaces() {
        log.info(CLASS, Category.REPO, "clearFaces");

        empSource.clearFaces()
        faceSource.clearFaces()
    }

    override fun countsFaces():Int {
        log.info(CLASS, Category.REPO, "countsFaces");

        // Counts come from the face source only, not from the face data kept in the employee
        // source.
        return faceSource.countsFaces()
    }

    /**
     * Faces are removed by employee code, so an employee is expected to have at most one face
     * entry here.
     */
    override suspend fun deleteFace(empCode: String){
        log.info(CLASS, Category.REPO, "deleteFace")

        faceSource.deleteFace(empCode)
    }

    override fun getFaces(): List<Face> {
        log.info(CLASS, Category.REPO, "getFaces");

        return faceSource.getFaces()
    }

    /**
     * Null comes back from the source when it holds no face for the code.
     */
    override fun getFace(code: String): Face? {
        log.info(CLASS, Category.REPO, "getFace $code");

        return faceSource.getFace(code)
    }

    override fun  getUnSetFaces():List<Face>{
        log.info(CLASS, Category.REPO, "getUnSetFaces");

        return faceSource.getUnSetFaces()
    }

    override suspend fun updateFaces(faces: List<Face>){
        log.info(CLASS, Category.REPO, "updateFaces");

        faceSource.updateFaces(faces)
    }

    /**
     * Non-suspend, unlike updateFaces, so it runs on the caller's thread.
     */
    override fun upsertFace(face: Face){
        log.info(CLASS, Category.REPO, "upsertFace");

        faceSource.upsertFace(face)
    }

    override fun clearPalms(){
        log.info(CLASS, Category.REPO, "clearPalms");

        palmSource.clearPalms()
    }

    override fun countsPalms():Int {
        log.info(CLASS, Category.REPO, "countsPalms");

        return palmSource.countsPalms()
    }

    /**
     * The palm is chosen by code plus index, matching the indexed getPalm lookup below.
     */
    override fun deletePalm(palmCode: String, index: Int){
        log.info(CLASS, Category.REPO, "deletePalm");

        palmSource.deletePalm(palmCode, index)
    }

    override fun getPalms(): List<Palm>{
        log.info(CLASS, Category.REPO, "getPalms");

        return palmSource.getPalms()
    }

    /**
     * Forwards the code without the empty-string guard that getPalmsByEmployeeCode applies.
     */
    override fun getPalms(code: String): List<Palm>{
        log.info(CLASS, Category.REPO, "getPalms");

        return palmSource.getPalms(code)
    }

    /**
     * Returns null when the source has no palm for this code and index pair.
     */
    override fun getPalm(code: String, index: Int): Palm? {
        log.info(CLASS, Category.REPO, "getPalms");

        return palmSource.getPalm(code, index)
    }

    /**
     * Writes two log entries, one before and one after the lookup with the result size.
     */
    override fun getPalmsByEmployeeCode(code: String): List<Palm> {
        log.info(CLASS, Category.REPO, "getPalmsByEmployeeCode");

        // Starts empty so a blank code yields an empty list without querying the source.
        var list : List<Palm> = emptyList()
        // Only the length is checked: "" skips the source and logs size 0, while " " has length 1
        // and is still forwarded.
        if(code.length > 0) {
            list = palmSource.getPalmsByEmployeeCode(code)
        }

        // The size is logged after the branch, so it records either the source's result or 0 for
        // the skipped case.
        log.info(CLASS, Category.REPO, "getPalmsByEmployeeCode. size: ${list.size}");

        return list;
    }

    /**
     * The timestamp is forwarded unchanged; the source defines what counts as "from".
     */
    override fun getPalmsFrom(timestamp: Long): List<Palm> {
        log.info(CLASS, Category.REPO, "getPalmsFrom");

        return palmSource.getPalmsFrom(timestamp)
    }

    override fun getUnSetPalms(): List<Palm> {
        log.info(CLASS, Category.REPO, "getUnSetPalms");

        return palmSource.getUnSetPalms()
    }

    /**
     * upsertPalm suspends, while upsertsPalm below is its non-suspend counterpart.
     */
    override suspend fun upsertPalm(palm: Palm) {
        log.info(CLASS, Category.REPO, "upsertPalm");

        palmSource.upsertPalm(palm)
    }

    override fun upsertsPalm(palm: Palm) {
        log.info(CLASS, Category.REPO, "upsertsPalm");

        palmSource.upsertsPalm(palm)
    }

    /**
     * `return` hands back the Unit from the source call.
     */
    override fun updatePalm(palm: Palm){
        log.info(CLASS, Category.REPO, "updatePalm");

        return palmSource.updatePalm(palm)
    }

    /**
     * The list is forwarded in a single call.
     */
    override suspend fun updatePalms(palms: List<Palm>) {
        log.info(CLASS, Category.REPO, "updatePalms");

        palmSource.updatePalms(palms)
    }

    /**
     * Employee, card, password and user-photo counts all come from the employee source.
     */
    override fun countsEmployees():Int {
        log.info(CLASS, Category.REPO, "countsEmployees");

        return empSource.countsEmployees()
    }

    override fun countsCards():Int {
        log.info(CLASS, Category.REPO, "countsCards");

        return empSource.countsCards()
    }

    override fun countsPasswords():Int {
        log.info(CLASS, Category.REPO, "countsPasswords");

        return empSource.countsPasswords()
    }

    override fun countsUserPhotos():Int {
        log.info(CLASS, Category.REPO, "countsUserPhotos");

        return empSource.countsUserPhotos()
    }

    /**
     * Face data removed here lives in the employee source, keyed by pin; the face source is not
     * touched.
     */
    override fun deleteEmployeeFace(pin: String) {
        log.info(CLASS, Category.REPO, "deleteEmployeeFace");

        return empSource.deleteEmployeeFace(pin)
    }

    /**
     * `return` hands back the Unit from the source call.
     */
    override fun deleteEmployeePhoto(code: String) {
        log.info(CLASS, Category.REPO, "deleteEmployeePhoto");

        return empSource.deleteEmployeePhoto(code)
    }

    override fun deleteEmployeeByCode(code: String) {
        log.info(CLASS, Category.REPO, "deleteEmployeeByCode");

        empSource.deleteEmployeeByCode(code)
    }

    /**
     * Clears photos for all employees; the employee records themselves are left in place.
     */
    override fun deleteAllEmployeePhoto() {
        log.info(CLASS, Category.REPO, "deleteAllEmployeePhoto");

        empSource.deleteAllEmployeePhoto()
    }

    /**
     * Null when the source finds no employee for the card. The Valid variant below adds the
     * source's own validity filter.
     */
    override suspend fun getEmployeeByCard(card: String): Employee? {
        log.info(CLASS, Category.REPO, "getEmployeeByCard");

        return empSource.getEmployeeByCard(card)
    }

    override suspend fun getEmployeeValidByCard(card: String): Employee? {
        log.info(CLASS, Category.REPO, "getEmployeeValidByCard");

        return empSource.getEmployeeValidByCard(card)
    }

    /**
     * Null when no valid employee matches the fingerprint code.
     */
    override suspend fun getValidEmployeeByFingerprintCode(code: String): Employee? {
        log.info(CLASS, Category.REPO, "getEmployeeByFingerprintCode");

        return empSource.getValidEmployeeByFingerprintCode(code)
    }

    /**
     * Observable variant: the LiveData may emit null. getEmployeeByIdNow is the one-shot read of
     * the same id.
     */
    override fun getEmployeeById(id: String): LiveData<Employee?> {
        log.info(CLASS, Category.REPO, "getEmployeeById");

        return empSource.getEmployeeById(id)
    }

    override fun getEmployeeByIdNow(id: String): Employee? {
        log.info(CLASS, Category.REPO, "getEmployeeByIdNow");

        return empSource.getEmployeeByIdNow(id)
    }

    override fun getEmployees(): LiveData<List<Employee>> {
        log.info(CLASS, Category.REPO, "getEmployees");

        return empSource.getEmployees()
    }

    /**
     * Suspend one-shot list of all employees, while getEmployees gives an observable list.
     */
    override suspend fun getAllEmployees(): List<Employee>{
        log.info(CLASS, Category.REPO, "getAllEmployees");

        return empSource.getAllEmployees()
    }

    override fun getEmployeeS(id: String): Employee? {
        log.info(CLASS, Category.REPO, "getEmployeeS");

        return empSource.getEmployeeS(id)
    }

    /**
     * Two overloads: one open-ended from a timestamp and one bounded by both timestamp and to, all
     * forwarded unchanged.
     */
    override fun getEmployeesPhotoFrom(timestamp: Long): List<EmployeePhoto> {
        log.info(CLASS, Category.REPO, "getEmployeesPhotoFrom");

        return empSource.getEmployeesPhotoFrom(timestamp)
    }

    override fun getEmployeesPhotoFrom(timestamp: Long, to: Long): List<EmployeePhoto> {
        log.info(CLASS, Category.REPO, "getEmployeesPhotoFrom");

        return empSource.getEmployeesPhotoFrom(timestamp, to)
    }

    /**
     * The timestamp is forwarded unchanged; the source defines the comparison.
     */
    override fun getEmployeesFrom(timestamp: Long): List<Employee> {
        log.info(CLASS, Category.REPO, "getEmployeesFrom");

        return empSource.getEmployeesFrom(timestamp)
    }

    override fun getUnSetEmployees(): List<Employee> {
        log.info(CLASS, Category.REPO, "getUnSetEmployees");

        return empSource.getUnSetEmployees()
    }

    override fun queryValidForCodeNow(id: String): Employee? {
        log.info(CLASS, Category.REPO, "queryValidForCodeNow");

        return empSource.queryValidForCodeNow(id)
    }

    /**
     * True when the source reports at least one super admin.
     */
    override fun queryIsAnySuperAdmins(): Boolean{
        log.info(CLASS, Category.REPO, "queryIsAnySuperAdmins");

        return empSource.queryIsAnySuperAdmins()
    }

    /**
     * Existence check by id, forwarded to the employee source.
     */
    override fun isEmployeeExist(id: String): Boolean {
        log.info(CLASS, Category.REPO, "isEmployeeExist");

        return empSource.isEmployeeExist(id)
    }

    /**
     * Suspend upsert, next to the non-suspend updateEmployee and the suspend list update.
     */
    override suspend fun upsertEmployee(employee: Employee) {
        log.info(CLASS, Category.REPO, "upsertEmployee");

        empSource.upsertEmployee(employee)
    }

    override fun updateEmployee(employee: Employee) {
        log.info(CLASS, Category.REPO, "updateEmployee");

        empSource.updateEmployee(employee)
    }

    override suspend fun updateEmployees(employees: List<Employee>) {
        log.info(CLASS, Category.REPO, "updateEmployees");

        empSource.updateEmployees(employees)
    }

    /**
     * Suspend count from the attendance-event source.
     */
    override suspend fun countAttendanceEvents(): Int {
        log.info(CLASS, Category.REPO, "countAttendanceEvents");

        return attEventSource.countAttendanceEvents()
    }

    /**
     * Two delete overloads: this suspend one takes the whole event, the non-suspend one below
     * takes only a code.
     */
    override suspend fun deleteAttendanceEvent(attEvent: AttendanceEvent){
        log.info(CLASS, Category.REPO, "deleteAttendanceEvent");

        attEventSource.deleteAttendanceEvent(attEvent)
    }

    override fun deleteAttendanceEvent(code: String){
        log.info(CLASS, Category.REPO, "deleteAttendanceEvent");

        attEventSource.deleteAttendanceEvent(code)
    }

    /**
     * Observable single event, typed non-null LiveData as the source returns it.
     */
    override fun getAttendanceEventById(id: String): LiveData<AttendanceEvent> {
        log.info(CLASS, Category.REPO, "getAttendanceEventById");

        return attEventSource.getAttendanceEventById(id)
    }

    /**
     * Null when no event has this code; delegates to the source's getAttendanceEvent(code).
     */
    override fun getAttendanceEventByNow(id: String): AttendanceEvent? {
        log.info(CLASS, Category.REPO, "getAttendanceEventByNow");

        return attEventSource.getAttendanceEvent(id)
    }

    override suspend fun getAttendanceEventByName(name: String): AttendanceEvent? {
        log.info(CLASS, Category.REPO, "getAttendanceEventByName");

        return attEventSource.getAttendanceEventByName(name)
    }

    /**
     * Makes the same source call as getAttendanceEventByNow, so both return the same event for the
     * same key; only the log text differs.
     */
    override fun getAttendanceEvent(code: String): AttendanceEvent? {
        log.info(CLASS, Category.REPO, "getAttendanceEvent");

        return attEventSource.getAttendanceEvent(code)
    }

    override fun getAttendanceEvents(): LiveData<List<AttendanceEvent>> {
        log.info(CLASS, Category.REPO, "getAttendanceEvents");

        return attEventSource.getAttendanceEvents()
    }

    /**
     * Suspends but returns LiveData, so later updates reach observers after this call has
     * returned.
     */
    override suspend fun getAttendanceEventsByFilter(filter: List<String>): LiveData<List<AttendanceEvent>>{
        log.info(CLASS, Category.REPO, "getAttendanceEventsByFilter");

        return attEventSource.getAttendanceEventsByFilter(filter)
    }

    /**
     * One-shot list of events the source selects as not matching the filter, the opposite of the
     * filtered query above.
     */
    override suspend fun getAttendanceEventsByFilterNot(filter: List<String>): List<AttendanceEvent>{
        log.info(CLASS, Category.REPO, "getAttendanceEventsByFilterNot");

        return attEventSource.getAttendanceEventsByFilterNot(filter)
    }

    /**
     * Forwards the highest event index the source holds; what it returns when there are no events
     * is up to the source.
     */
    override fun getMaxAttendanceEventIndex(): Int {
        log.info(CLASS, Category.REPO, "getMaxAttendanceEventIndex");

        return attEventSource.getMaxAttendanceEventIndex()
    }

    override suspend fun upsertAttendanceEvent(attEvent: AttendanceEvent){
        log.info(CLASS, Category.REPO, "upsertAttendanceEvent");

        attEventSource.upsertAttendanceEvent(attEvent)
    }

    /**
     * Non-suspend single upsert; upsertAttendanceEvent above is the suspend version.
     */
    override fun upsertsAttendanceEvent(attEvent: AttendanceEvent){
        log.info(CLASS, Category.REPO, "upsertsAttendanceEvent");

        attEventSource.upsertsAttendanceEvent(attEvent)
    }

    override suspend fun upsertAttendanceEvents (attEvents: List<AttendanceEvent>) {
        log.info(CLASS, Category.REPO, "upsertAttendanceEvents");

        attEventSource.upsertAttendanceEvents(attEvents)
    }

    /**
     * All access group, holiday and time-period methods suspend and each uses its own source.
     */
    override suspend fun clearAccessGroups() {

        log.info(CLASS, Category.REPO, "clearAccessGroups");

        accessGroupSource.clearAccessGroups()
    }

    /**
     * Updates one access group at a time; there is no list variant here.
     */
    override suspend fun updateAccessGroup(item: AccessGroup) {

        log.info(CLASS, Category.REPO, "updateAccessGroup");

        accessGroupSource.updateAccessGroup(item)
    }

    override suspend fun getAllAccessGroups() : List<AccessGroup>{

        log.info(CLASS, Category.REPO, "getAllAccessGroups");

        return accessGroupSource.getAllAccessGroups()
    }

    override suspend fun clearAccessHolidays() {

        log.info(CLASS, Category.REPO, "clearAccessHolidays");

        accessHolidaySource.clearAccessHolidays()
    }

    /**
     * Takes a single AccessHoliday, even though the name is plural.
     */
    override suspend fun updateAccessHolidays(item: AccessHoliday) {

        log.info(CLASS, Category.REPO, "updateAccessHolidays");

        accessHolidaySource.updateAccessHolidays(item)
    }

    override suspend fun getAllAccessHolidays() : List<AccessHoliday> {

        log.info(CLASS, Category.REPO, "getAllAccessHolidays");

        return accessHolidaySource.getAllAccessHolidays()
    }

    override suspend fun clearAccessTimePeriods() {

        log.info(CLASS, Category.REPO, "clearAccessTimePeriods");

        accessTimePeriodSource.clearAccessTimePeriods()
    }

    /**
     * Takes a single AccessTimePeriod, forwarded to the source unchanged.
     */
    override suspend fun updateAccessTimePeriods(item: AccessTimePeriod) {

        log.info(CLASS, Category.REPO, "updateAccessTimePeriods");

        accessTimePeriodSource.updateAccessTimePeriods(item)
    }

    override suspend fun getAllAccessTimePeriods() : List<AccessTimePeriod>{

        log.info(CLASS, Category.REPO, "getAllAccessTimePeriods");

        return accessTimePeriodSource.getAllAccessTimePeriods()
    }

    /**
     * Messages are identified by an Int id, unlike the String codes used for employees.
     */
    override fun deleteMessage(id: Int){
        log.info(CLASS, Category.REPO, "deleteMessage");

        messageSource.deleteMessage(id)
    }

    /**
     * Removes the private message with this id through the message source.
     */
    override fun deletePrivateMessage(messageId: Int) {
        log.info(CLASS, Category.REPO, "deletePrivateMessage");

        messageSource.deletePrivateMessage(messageId)
    }

    /**
     * One-shot list of the employee's private messages, while public messages come as LiveData.
     */
    override fun getPrivateMessages(empCode: String): List<Message> {
        log.info(CLASS, Category.REPO, "getPrivateMessages");

        return messageSource.getPrivateMessages(empCode)
    }

    override fun getPublicMessages(): LiveData<List<Message>> {
        log.info(CLASS, Category.REPO, "getPublicMessages");

        return messageSource.getPublicMessages()
    }

    /**
     * The date is forwarded unchanged; the source decides which messages can expire by it.
     */
    override fun queryForCanBeExpired(date: Date): List<Message>{
        log.info(CLASS, Category.REPO, "queryForCanBeExpired");

        return messageSource.queryForCanBeExpired(date)
    }

    override fun upsertsMessage(msg: Message) {

        log.info(CLASS, Category.REPO, "upsertsMessage");

        messageSource.upsertsMessage(msg)
    }

    /**
     * Writes no log entry, unlike the other methods, so these employee-message writes do not
     * appear in the REPO log.
     */
    override fun upsertsEmployeeMessage(msg: MessagesEmployee) {

        messageSource.upsertsEmployeeMessage(msg)
    }

    /**
     * Also writes no log entry; the link is chosen by employee code plus message id.
     */
    override fun deleteEmployeeMessage(code: String, msgId: Int) {

        messageSource.deleteEmployeeMessage(code, msgId)
    }
}
