/*
 * Three states for tag editing: none, a new tag, an existing tag.
 */
package com.selvavik.hotel.view.comment;

enum TagEditMode
{
    None,
    NewTag,
    EditTag
}
