/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package galverel.gurukulagri.Android_App_Panel.DeleteUpdate;

public class DeleteUpdateRecyclerView
{
}
