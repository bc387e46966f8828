/*
 * Exercises form rules under Robolectric. Each test builds form elements through chained setters,
 * passes them to builder or utility functions, and asserts on the tags, booleans or strings those
 * return. Tests share no state. The display condition and formula tests change elements between
 * assertions, so their steps must stay in order.
 */
package im.actor.core.modules.form

import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementComputation
import im.actor.core.modules.form.builder.model.FormElementFile
import im.actor.core.modules.form.builder.model.FormElementPickerMulti
import im.actor.core.modules.form.builder.model.FormElementTextNumber
import im.actor.core.modules.form.builder.model.FormElementTextSingleLine
import im.actor.core.modules.form.entity.displaycondition.Condition
import im.actor.core.modules.form.entity.displaycondition.DisplayCondition
import im.actor.core.modules.form.entity.displaycondition.Operator
import im.actor.core.modules.form.util.DisplayConditionUtil
import im.actor.core.modules.form.util.FilesUtil
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.sdk.R
import im.actor.sdk.util.LayoutUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The rules a filled form is checked and shown by: field validation, display conditions and
 * computed fields.
 */
@RunWith(RobolectricTestRunner::class)
class FormRulesTest {

    /**
     * The tag is also used as code and title. The ext pairs become a HashMap, so a repeated key
     * keeps its last value.
     */
    private fun text(tag: String, value: String, vararg ext: Pair<String, String>) =
        FormElementTextSingleLine.createInstance().setTag(tag).setCode(tag).setTitle(tag).setValue(value)
            .setExt(hashMapOf(*ext))

    @Test
    fun validatesFieldKinds() {
        val mobile = text("m", "0912345678", "isMobileValidation" to "true")
        val regex = text("r", "AB12", "regexValidation" to "[A-Z]+[0-9]+")
        val short = text("s", "ab", "minValidation" to "3")
        val required = FormElementTextNumber.createInstance().setTag("n").setRequired(true)
        val adminOnly = text("a", "", "minValidation" to "3").setRequired(true).setForAdmin(true)
        val files = FormElementFile.createInstance().setTag("f").setValue("[1, 2, \"/x/a.pdf\"]")
        files.maxFileCount = 2
        val all = listOf<BaseFormElement<*>>(mobile, regex, short, required, adminOnly, files)

        // Expects only m and s back. "AB12" matches the regex, while "ab" is shorter than the
        // minimum of 3.
        assertEquals(listOf("m", "s"), FormBuilder.getNotValidElements(all, null, false).map { it.tag })
        assertEquals(listOf("n"), FormBuilder.getEmptyRequiredElements(all, null, false).map { it.tag })
        assertEquals(listOf("n", "a"), FormBuilder.getEmptyRequiredElements(all, null, true).map { it.tag })
        assertEquals(listOf("f"), FormBuilder.getNotEmptyDocumentElementsWithInvalidCount(all, null, false).map { it.tag })
        // runCatching keeps the thrown exception, so its message can be compared instead of
        // failing the test.
        val tooMany = runCatching { FilesUtil.mergeRemoteAndLocal(listOf(1L), listOf("/x/b.pdf"), null) }
        assertEquals("MAX_FILE_COUNT_ERROR", tooMany.exceptionOrNull()?.message)
    }

    @Test
    fun showsElementsByTheirConditions() {
        val city = text("city", "Paris")
        val age = FormElementTextNumber.createInstance().setTag("age").setValue("30")
        val pets = FormElementPickerMulti.createInstance().setTag("pets").setOptions(listOf("cat", "dog")).setValue("dog, cat")
        val elements = listOf<BaseFormElement<*>>(city, age, pets)
        // The formula combines condition ids with & and !, and is evaluated against the three
        // elements above.
        fun shown(formula: String, vararg conditions: Condition) =
            DisplayConditionUtil.evaluateDisplayCondition(DisplayCondition(formula, conditions.toList()), elements)

        val isParis = Condition("c1", "city", Operator.EQUAL, "Paris")
        val adult = Condition("c2", "age", Operator.BIGGER, "18")
        // The picker holds "dog, cat", yet this is expected to hold, so the match ignores order
        // and the space after the comma.
        val bothPets = Condition("c3", "pets", Operator.EQUAL, "cat,dog")
        val code = Condition("c4", "city", Operator.REGEX, "P.*s")
        assertTrue(shown("c1&c2", isParis, adult))
        assertTrue(shown("c3&c4", bothPets, code))
        // Age 30 is bigger than 18, so c2 holds and !c2 makes the formula false.
        assertFalse(shown("c1&!c2", isParis, adult))
        // Once city is gone, c1 fails even though its value is still Paris.
        city.setIsGone(true)
        assertFalse(shown("c1", isParis))
    }

    @Test
    fun computesFormulas() {
        val context = RuntimeEnvironment.getApplication()
        val width = FormElementTextNumber.createInstance().setTag("w").setTitle("Width").setValue("4")
        val height = FormElementTextNumber.createInstance().setTag("h").setTitle("Height").setValue("")
        val area = FormElementComputation.createInstance().setTag("a")
        area.addExt("computationFormula", "w*h+1")
        val fields = listOf<BaseFormElement<*>>(width, height, area)

        // An empty input yields the null error string followed by the empty field's title.
        assertEquals(context.getString(R.string.form_elm_computational_formula_null_error) + ": Height",
            area.getComputationResult(context, fields))
        // Traced: 4 * 2.5 + 1 = 11.0, compared after the same number formatting.
        height.setValue("2.5")
        assertEquals(LayoutUtil.formatNumber("11.0"), area.getComputationResult(context, fields))
        // Replaces the formula. With h at 2.5 the divisor h-2.5 is 0, which gives the
        // divide-by-zero message.
        area.addExt("computationFormula", "0/(h-2.5)")
        assertEquals(context.getString(R.string.form_elm_computational_formula_divide_by_zero_error),
            area.getComputationResult(context, fields))
    }

    @Test
    fun findsAColumnOfTheSecondTable() {
        // Two elements of type 20, each with a nested schema string. Column b exists only in the
        // second schema.
        val tables = """[{"type":20,"tag":"t1","schema":"[{\"type\":1,\"tag\":\"a\"}]"},""" +
            """{"type":20,"tag":"t2","schema":"[{\"type\":1,\"tag\":\"b\"}]"}]"""
        assertEquals("b", FormBuilder.findObjectFromJsonByTag("b", tables)?.tag)
    }

    @Test
    fun thePreviewCopyLeavesTheFieldsMask() {
        val field = FormElement().apply { type = 1; tag = "m"; ext = hashMapOf("mask" to "[000]") }
        // The return value is ignored. The assertion checks that the call leaves the mask in ext
        // unchanged.
        field.getPureElement()
        assertEquals("[000]", field.ext["mask"])
    }
}
