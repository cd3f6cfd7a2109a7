/*
 * Creates test fingerprints for employees already stored on the device. Each of up to `number`
 * iterations picks a random employee and finger index, builds a template by changing one character
 * of a fixed sample, and derives a biometric code from the resulting FingerPrint. That code and
 * template are registered with lcdk first, and the fingerprint is saved to its repository only
 * when registration reports success. Nothing is generated when there are no employees, and only a
 * warning is logged.
 */
package com.quanetia.android.launcher.usecases.testdatagenerator

import com.quanetia.android.launcher.data.interfaces.repos.IEmployeesRepo
import com.quanetia.android.launcher.data.interfaces.repos.IFingerPrintsRepo
import com.quanetia.android.launcher.domain.model.FingerPrint
import com.quanetia.android.launcher.usecases.fingerprint.BiometricId
import com.quanetia.android.launcher.usecases.log.Category
import com.quanetia.android.launcher.usecases.log.ICLog
import com.quanetia.android.lcdk.ILcdk

import java.util.Random
import kotlin.math.min

class GenerateFingerprints(
        private val repoEmployees: IEmployeesRepo,
        private val repoFingerprints: IFingerPrintsRepo,
        private val lcdk: ILcdk,
        private val biometricId: BiometricId,
        private val log: ICLog,
) {
    private val logClass = this.javaClass

    private val FP_TEMPLATE = "Si1TUzIxAAADbm4ECAUHCc7QAAAvb5EBAABhg5MhnW4zAVpkigCSAVkKTQAoAVZkZADmbmhk0QAzAbZkuG5uAUpkJgDHAVxlIAA/AdwLggDPbt9kEQARAYoMm26pAGpkdwA5AOYKqwBEAehkoABRb9JkyAAPAcRaVm7gAOFk0wCZAWIKKgD1AF8ZHgBXb31kMgBxAaUN6G5OAZdAmABCAPcKrQAOAe9kRwBYb95khQBtARdkjm53AVNkKADkAdt5zQBlAUhk9QBmb2Qg7AAcAdliE24hAc0M1gBEATA6gACCAOlalHb1AH8DlH5xiqMIse+afFeETn9ChDgEQ/nyWcZ15AUdhlMY8QCJE6eIbWpTEdZ6zf46gfjtdIQZ80l7H3jB7VIDOgeLfG76QvwHkYp3uvRzecltABe2kY7mjAa9kQ6EAOd8G8jPcm6DEmaLZB885GJY2f/XhQuPmBxWVVNSFQ7OjA6Plp3jlkqLkIYYDdLh0YNp9Xl6FYPeGev4KQ5Bizf8F4WkARXOVAcLigz4y6n2HqeFsIC2mOPxAuzm6M/VopjDg/cPyATFNANOLQEBvxdPzwCNHmh2ZHcEAG9udxEGAHlzYmUH/xFut3R0hf/EOnHDrP7AJAMAu7h3wmIByoZ9eGwFwVh5Ad6Rg3bEO4RpkcLBWv/AZMMA2PWBfsENAJVicHSueWTAEwDlbYN95v5rwIvARcIAm8JmVmoTAOtwhojqwMDAb8DBkBYDg8GGg8DCwQVwwZFsZzoVAPAPg3av/sJpwsByk8H8ZAHr0oPCe0HAFW7x24DC/sSrcn8zwMDALxAAZehqHIXBWF7BFcXv5u55g3TBd8A7wcMlDgD074aQRXLDrWQDEBcEXDoUA5v5g8HBglm1wfyRwv9VAxAkxl7BaBH1AoPAkNcQ8GSCwMKHwoQH/8Ov/l4PEGKLEsBzVcEx/f8EEAwQAyoCEA8WT8HAECdIVsQ/BxBK6VrBkf89DBD0M1nBx86XcQMQzTOywwd+nTVcewQQ6zdUMQUQ1TcTKcwQzlR1wpbCZQ/V9kHOw8LDw8PEB/7BrlQLEOtNlwbEnK/AXAgQ2lRGxcD9wQYQz1ptWv8GfotbXMQ/BdXPYwmtBBDKaUxXCxOca7DDw7CWOgYThX+pwcy6UocACC0AAAALRVI="
    /**
     * The ten digit characters that generateTemplate picks from when replacing one character of
     * the sample.
     */
    private val NUM_CHARS = ('0'..'9').toList()

    suspend operator fun invoke(number: Int) {
        // The employee list is read once and reused for every iteration, so employees added during
        // the loop are not picked.
        val employees = repoEmployees.getAllEmployees()

        if (employees.isNotEmpty()) {
            // e.g. `number` 10 with 4 employees gives 4 iterations; this caps iterations, not
            // distinct employees, because each pick is random and the same employee can be chosen
            // more than once.
            val count = min(number, employees.size)
            log.info(logClass, Category.TEST_GENERATOR, "Generating $count FingerPrints")

            (1..count).forEach {
                val employee = employees[Random().nextInt(employees.size)]
                val finger = Random().nextInt(employees.size)
                val template = generateTemplate()
                val fp = FingerPrint(employee.code, finger, template)
                // The biometric code is derived from the assembled FingerPrint, so the FingerPrint
                // has to exist before registration.
                val biometricCode = biometricId(fp)

                // Registration with the device happens before any repository write; a failure only
                // logs an error, stores nothing and lets the loop go on with the next iteration.
                val isRegistered = lcdk.registerFingerPrint(biometricCode, template)

                if (isRegistered) {
                    repoFingerprints.updateFingerprint(fp)
                } else {
                    log.error(logClass, Category.TEST_GENERATOR, "Error generating FingerPrint $it, $finger, $biometricCode")
                }
            }
        } else {
            log.warn(logClass, Category.TEST_GENERATOR, "We can not generete FingerPrint. The device has no employees")
        }
    }

    // Replaces one character in the middle part of the sample template with a random digit,
    // so every generated template differs from the others.
    private fun generateTemplate(): String {
        // toCharArray returns a new array, so the constant sample is never changed and each call
        // starts from the same text.
        var bt = FP_TEMPLATE.toCharArray()
        // pos lies between size/3 and size/3 + size/2 - 1, which stays inside the array; e.g. for
        // 600 characters it falls between 200 and 499.
        var pos = Random().nextInt(bt.size / 2) + (bt.size / 3)
        bt[pos] = NUM_CHARS[ Random().nextInt(NUM_CHARS.size)]
        return String(bt)
    }
}
