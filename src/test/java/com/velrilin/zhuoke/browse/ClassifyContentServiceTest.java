/*
 * Checks that ClassifyContentService's JSON and XML parsers both give one bean per category and
 * child pair. The expected list comes straight from the server's categories table: top rows have
 * Pcid 0, and a child's Pcid is its parent's ID. Each pair is printed in the bean's toString form,
 * so the whole lists compare as strings, order included.
 */
package com.velrilin.zhuoke.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.velrilin.zhuoke.ScreenTestBase;
import com.velrilin.zhuoke.bean.ClassifyContentBean;
import com.velrilin.zhuoke.service.ClassifyContentService;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Both category parsers read the server's categories, each with the ones under it. */
public class ClassifyContentServiceTest extends ScreenTestBase {
	/** Each (category, child) pair the server's categories table holds, as the beans print it. */
	private List<String> expected() {
		List<String> out = new ArrayList<>();
		for (JsonObject top : server.all("categories", "Pcid", 0)) {
			// A top category with no children adds no entry.
			for (JsonObject kid : server.all("categories", "Pcid", top.get("ID").getAsInt())) {
				out.add("ClassifyContentBean [classifyID=" + top.get("ID").getAsInt() + ", classifyName=" + top.get("Name").getAsString()
						+ ", childclassifiyID=" + kid.get("ID").getAsInt() + ", childclassifiyName=" + kid.get("Name").getAsString() + "]");
			}
		}
		return out;
	}

	private static List<String> printed(List<ClassifyContentBean> beans) {
		List<String> out = new ArrayList<>();
		for (ClassifyContentBean b : beans) {
			out.add(b.toString());
		}
		return out;
	}

	@Test
	public void jsonAndXmlListsGiveTheCategoriesWithTheirChildren() throws Exception {
		List<String> expected = expected();
		// Keeps an empty table from passing: the pair 180/127 must be present.
		assertTrue(expected.contains("ClassifyContentBean [classifyID=180, classifyName=书画, childclassifiyID=127, childclassifiyName=国画]"));
		assertEquals(expected, printed(ClassifyContentService.parseJSON2List()));
		assertEquals(expected, printed(ClassifyContentService.parseXML2List()));
	}
}
