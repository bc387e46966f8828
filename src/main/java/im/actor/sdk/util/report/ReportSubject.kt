/*
 * Lists report subjects, each with a display title and numeric id.
 */
package im.actor.sdk.util.report

enum class ReportSubject(val title:String, val id:Long){
    SPAM("هرزنامه", 1005),
    VIOLENCE("خشونت", 1006),
    CHILD_ABUSE("کودک‌آزاری", 1007),
    OBSCENE("مستهجن", 1008),
    OTHERS("دیگر موارد",1009)
}
